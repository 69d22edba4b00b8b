package unnamed;

import net.runelite.rs.api.RSIterableNodeHashTable;

/**
 * Hash table of nodes by key. Each bucket is a sentinel heading a circular list through next and
 * previous; a key goes to bucket key & (size - 1), so size is a power of two.
 */
public class NodeHashTable implements RSIterableNodeHashTable {
	int size;
	Node[] buckets;

	public NodeHashTable(int size) {
		this.size = size;
		this.buckets = new Node[size];

		for (int i = 0; i < size; ++i) {
			Node sentinel = this.buckets[i] = new Node();
			sentinel.next = sentinel;
			sentinel.previous = sentinel;
		}

	}

	public Node get(long key) {
		Node sentinel = this.buckets[(int)(key & (this.size - 1))];

		for (Node node = sentinel.next; node != sentinel; node = node.next) {
			if (node.key == key) {
				return node;
			}
		}

		return null;
	}

	/**
	 * Links node at the end of its key's bucket. A node linked elsewhere is unlinked first.
	 */
	public void put(Node node, long key) {
		if (node.previous != null) {
			node.remove();
		}

		Node sentinel = this.buckets[(int)(key & (this.size - 1))];
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
		node.key = key;
	}

	/**
	 * Returns the first node of the lowest non-empty bucket without unlinking it, or null.
	 */
	public Node first() {
		for (int i = 0; i < this.size; ++i) {
			Node sentinel = this.buckets[i];
			if (sentinel.next != sentinel) {
				return sentinel.next;
			}
		}

		return null;
	}

	public void clear() {
		for (int i = 0; i < this.size; ++i) {
			Node sentinel = this.buckets[i];

			while (sentinel.next != sentinel) {
				sentinel.next.remove();
			}
		}

	}
}
