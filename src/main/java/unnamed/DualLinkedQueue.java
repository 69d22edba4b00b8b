/*
 * Circular doubly linked list of DualNodes around a sentinel that links to itself when the list is
 * empty. addFirst inserts on the sentinel's nextDual side and removeLast takes from its
 * previousDual side, so the two together act as a recency queue. first and nextNode walk from the
 * removeLast end toward the addFirst end, and they keep their place in the shared cursor field.
 */
package unnamed;

import java.util.Iterator;

public class DualLinkedQueue implements Iterable {
	public DualNode sentinel;
	DualNode cursor;

	public DualLinkedQueue() {
		this.sentinel = new DualNode();
		this.sentinel.previousDual = this.sentinel;
		this.sentinel.nextDual = this.sentinel;
	}

	public void clear() {
		while (this.sentinel.previousDual != this.sentinel) {
			this.sentinel.previousDual.removeDual();
		}

	}

	public void addFirst(DualNode node) {
		// A node that is still linked is unlinked first, so adding it moves it instead of splicing
		// it into two lists.
		if (node.nextDual != null) {
			node.removeDual();
		}

		node.nextDual = this.sentinel.nextDual;
		node.previousDual = this.sentinel;
		node.nextDual.previousDual = node;
		node.previousDual.nextDual = node;
	}

	public DualNode removeLast() {
		DualNode last = this.sentinel.previousDual;
		if (last == this.sentinel) {
			return null;
		} else {
			last.removeDual();
			return last;
		}
	}

	public DualNode first() {
		return this.firstFrom(null);
	}

	/**
	 * A null start begins at the oldest node. cursor is set to the next node toward the newest,
	 * which nextNode picks up from.
	 */
	DualNode firstFrom(DualNode start) {
		DualNode node;
		if (start == null) {
			node = this.sentinel.previousDual;
		} else {
			node = start;
		}

		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.previousDual;
			return node;
		}
	}

	public DualNode nextNode() {
		DualNode node = this.cursor;
		// Reaching the sentinel ends the walk and clears cursor, so a new walk has to begin with
		// first.
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.previousDual;
			return node;
		}
	}

	@Override
	public Iterator iterator() {
		return new DualQueueIterator(this);
	}

	/**
	 * Puts node on target's previousDual side, so a walk from first reaches node right after
	 * target.
	 */
	public static void insertBefore(DualNode node, DualNode target) {
		if (node.nextDual != null) {
			node.removeDual();
		}

		node.nextDual = target;
		node.previousDual = target.previousDual;
		node.nextDual.previousDual = node;
		node.previousDual.nextDual = node;
	}
}
