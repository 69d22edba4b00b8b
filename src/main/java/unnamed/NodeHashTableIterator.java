/*
 * Walks every Node in a NodeHashTable one bucket at a time. Each bucket is a sentinel whose next
 * links form a circular chain. index is one past the bucket being walked, and cursor is that
 * bucket's next unvisited node, or the bucket's sentinel once the bucket is used up. When the
 * current bucket is finished, both next and hasNext move on to the next non-empty bucket, so
 * either may be called first.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSIterableNodeHashTableIterator;

public class NodeHashTableIterator implements Iterator, RSIterableNodeHashTableIterator {
	NodeHashTable table;
	Node cursor;
	int index;
	Node last;

	public NodeHashTableIterator(NodeHashTable table) {
		this.last = null;
		this.table = table;
		this.reset();
	}

	void reset() {
		// Starts on bucket 0's first node; if bucket 0 is empty, cursor is its sentinel and the
		// first call skips ahead.
		this.cursor = this.table.buckets[0].next;
		this.index = 1;
		this.last = null;
	}

	public Node firstNode() {
		this.reset();
		return (Node) this.next();
	}

	@Override
	public Object next() {
		Node node;
		// The current bucket still has nodes, so the node at cursor is returned and the walk steps
		// along the chain.
		if (this.table.buckets[this.index - 1] != this.cursor) {
			node = this.cursor;
			this.cursor = node.next;
			this.last = node;
			return node;
		} else {
			// Current bucket exhausted: move on to the next non-empty bucket
			do {
				// Returns null once all table.size buckets are used up, instead of throwing.
				if (this.index >= this.table.size) {
					return null;
				}

				// Moves to the next bucket and repeats while that bucket's first node is its own
				// sentinel, that is, while the bucket is empty.
				node = this.table.buckets[this.index++].next;
			} while (node == this.table.buckets[this.index - 1]);

			this.cursor = node.next;
			this.last = node;
			return node;
		}
	}

	@Override
	public boolean hasNext() {
		if (this.table.buckets[this.index - 1] != this.cursor) {
			return true;
		} else {
			while (this.index < this.table.size) {
				if (this.table.buckets[this.index++].next != this.table.buckets[this.index - 1]) {
					// Leaves cursor on the first node of the non-empty bucket, so the next call to
					// next returns that node.
					this.cursor = this.table.buckets[this.index - 1].next;
					return true;
				}

				// Keeps cursor equal to buckets[index - 1], so a later call also sees this bucket
				// as used up.
				this.cursor = this.table.buckets[this.index - 1];
			}

			return false;
		}
	}

	@Override
	public void remove() {
		// remove has to follow a next that returned a node, because last is cleared after each
		// use.
		this.last.remove();
		this.last = null;
	}
}
