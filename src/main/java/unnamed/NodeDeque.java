/*
 * Circular doubly linked list of Nodes around a sentinel. It is walked from the sentinel's next
 * side, where addFirst inserts, toward its previous side, where addLast inserts. first and
 * nextNode share the cursor field for a manual walk, and the iterator follows the same order with
 * its own cursor. It also serves as a Java Collection: add appends, size and toArray walk the
 * list, and contains, remove, removeAll, retainAll, addAll and containsAll throw RuntimeException.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

import net.runelite.rs.api.RSIterableNodeDeque;
import net.runelite.rs.api.RSNode;

public class NodeDeque implements Iterable, Collection, RSIterableNodeDeque {
	Node sentinel;
	Node cursor;

	public NodeDeque() {
		this.sentinel = new Node();
		this.sentinel.next = this.sentinel;
		this.sentinel.previous = this.sentinel;
	}

	/**
	 * Removes the front node until the sentinel links only to itself; each removal runs that
	 * node's onUnlink.
	 */
	public void removeAllNodes() {
		while (this.sentinel.next != this.sentinel) {
			this.sentinel.next.remove();
		}

	}

	public void addLast(Node node) {
		// A node that is still linked is unlinked first, so adding it moves it here from any other
		// list.
		if (node.previous != null) {
			node.remove();
		}

		node.previous = this.sentinel.previous;
		node.next = this.sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	public void addFirst(Node node) {
		if (node.previous != null) {
			node.remove();
		}

		node.previous = this.sentinel;
		node.next = this.sentinel.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	public Node first() {
		return this.firstFrom(null);
	}

	/**
	 * A null start begins at the front; otherwise the walk begins at the given node. cursor is set
	 * to the following node for nextNode.
	 */
	Node firstFrom(Node start) {
		Node node;
		if (start == null) {
			node = this.sentinel.next;
		} else {
			node = start;
		}

		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	public Node nextNode() {
		Node node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	/**
	 * Walks the whole list, so size takes time in proportion to the number of nodes.
	 */
	int countNodes() {
		int count = 0;

		for (Node node = this.sentinel.next;
				node != this.sentinel; node = node.next) {
			++count;
		}

		return count;
	}

	public boolean hasNoNodes() {
		return this.sentinel.next == this.sentinel;
	}

	/**
	 * Allocates exactly countNodes slots and fills them in walk order.
	 */
	Node[] toNodeArray() {
		Node[] nodes = new Node[this.countNodes()];
		int index = 0;

		for (Node node = this.sentinel.next;
				node != this.sentinel; node = node.next) {
			nodes[index++] = node;
		}

		return nodes;
	}

	boolean addNode(Node node) {
		this.addLast(node);
		return true;
	}

	@Override
	public boolean removeAll(Collection collection) {
		throw new RuntimeException();
	}

	@Override
	public int size() {
		return this.countNodes();
	}

	@Override
	public boolean contains(Object o) {
		throw new RuntimeException();
	}

	@Override
	public Object[] toArray() {
		return this.toNodeArray();
	}

	/**
	 * Writes nodes from index 0 into the given array and returns that same array. It never
	 * allocates a bigger one, so the caller has to provide at least size() slots.
	 */
	@Override
	public Object[] toArray(Object[] array) {
		int index = 0;

		for (Node node = this.sentinel.next;
				node != this.sentinel; node = node.next) {
			array[index++] = node;
		}

		return array;
	}

	/**
	 * Links node between target and target's next, so a walk from first reaches node right after
	 * target.
	 */
	public static void insertBefore(Node node, Node target) {
		if (node.previous != null) {
			node.remove();
		}

		node.previous = target;
		node.next = target.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	@Override
	public boolean remove(Object o) {
		throw new RuntimeException();
	}

	@Override
	public boolean retainAll(Collection collection) {
		throw new RuntimeException();
	}

	@Override
	public void clear() {
		this.removeAllNodes();
	}

	/**
	 * Casts to Node and appends at the back; it always returns true.
	 */
	@Override
	public boolean add(Object o) {
		return this.addNode((Node)o);
	}

	@Override
	public boolean equals(Object o) {
		// Equality is object identity, as inherited from Object.
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean addAll(Collection collection) {
		throw new RuntimeException();
	}

	@Override
	public boolean containsAll(Collection collection) {
		throw new RuntimeException();
	}

	@Override
	public Iterator iterator() {
		return new NodeDequeDescendingIterator(this);
	}

	@Override
	public boolean isEmpty() {
		return this.hasNoNodes();
	}

	@Override
	public RSNode getCurrent() {
		// Exposes the sentinel; an empty deque is one whose sentinel links to itself.
		return this.sentinel;
	}
}
