/*
 * Circular list of DualNodes around a sentinel, with inserts at either end and peeks at both ends
 * that leave nodes linked; an empty deque is the sentinel linked to itself.
 */
package unnamed;

import net.runelite.rs.api.RSDualNodeDeque;

public final class DualNodeDeque implements RSDualNodeDeque {
	DualNode sentinel;

	public DualNodeDeque() {
		this.sentinel = new DualNode();
		this.sentinel.previousDual = this.sentinel;
		this.sentinel.nextDual = this.sentinel;
	}

	public void addFirst(DualNode node) {
		// Unlinks the node from whatever dual list holds it before relinking it here.
		if (node.nextDual != null) {
			node.removeDual();
		}

		node.nextDual = this.sentinel.nextDual;
		node.previousDual = this.sentinel;
		node.nextDual.previousDual = node;
		node.previousDual.nextDual = node;
	}

	/**
	 * Links the node on the sentinel's previousDual side, which is the end peekLast reads.
	 */
	public void addLast(DualNode node) {
		if (node.nextDual != null) {
			node.removeDual();
		}

		node.nextDual = this.sentinel;
		node.previousDual = this.sentinel.previousDual;
		node.nextDual.previousDual = node;
		node.previousDual.nextDual = node;
	}

	/**
	 * Returns the node on the addFirst side without unlinking it, or null when the deque is empty.
	 */
	public DualNode first() {
		DualNode first = this.sentinel.nextDual;
		return first == this.sentinel ? null : first;
	}

	/**
	 * Returns the node on the addLast side without unlinking it, or null when the deque is empty.
	 */
	public DualNode peekLast() {
		DualNode last = this.sentinel.previousDual;
		return last == this.sentinel ? null : last;
	}
}
