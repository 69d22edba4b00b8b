/*
 * Walks a NodeDeque from the sentinel's next side to its previous side, the same order as first
 * and nextNode. remove unlinks the node returned most recently.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSIterableNodeDequeDescendingIterator;

public class NodeDequeDescendingIterator implements Iterator, RSIterableNodeDequeDescendingIterator {
	NodeDeque deque;
	Node cursor;
	Node last;

	NodeDequeDescendingIterator(NodeDeque deque) {
		this.last = null;
		this.setDeque(deque);
	}

	void setDeque(NodeDeque deque) {
		this.deque = deque;
		this.reset();
	}

	void reset() {
		// Starts the walk again at the front and forgets the last node, so remove is refused until
		// next runs.
		this.cursor = this.deque != null ? this.deque.sentinel.next : null;
		this.last = null;
	}

	@Override
	public boolean hasNext() {
		// Both checks are needed because cursor becomes null once next has run past the end.
		return this.deque.sentinel != this.cursor && this.cursor != null;
	}

	@Override
	public void remove() {
		// remove is allowed once per next. A second call, or a call before next, throws
		// IllegalStateException.
		if (this.last == null) {
			throw new IllegalStateException();
		} else {
			this.last.remove();
			this.last = null;
		}
	}

	@Override
	public Object next() {
		Node node = this.cursor;
		// Past the last node, next returns null instead of throwing.
		if (node == this.deque.sentinel) {
			node = null;
			this.cursor = null;
		} else {
			this.cursor = node.next;
		}

		this.last = node;
		return node;
	}
}
