/*
 * Sentinel-based recency list of DualNodes, the same structure as DualLinkedQueue, also exposed
 * through the RS iterable queue interface. addFirst marks a node as newest and removeLast takes
 * the oldest. first and nextNode share the cursor field to walk from oldest to newest.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSDualNode;
import net.runelite.rs.api.RSIterableDualNodeQueue;

public class DualNodeQueue implements Iterable, RSIterableDualNodeQueue {
	public DualNode sentinel;
	DualNode cursor;

	public DualNodeQueue() {
		this.sentinel = new DualNode();
		this.sentinel.previousDual = this.sentinel;
		this.sentinel.nextDual = this.sentinel;
	}

	public void clear() {
		while (this.sentinel.previousDual != this.sentinel) {
			this.sentinel.previousDual.removeDual();
		}

	}

	/**
	 * A node that is still linked is unlinked first, so re-adding it moves it to the newest end.
	 */
	public void addFirst(DualNode node) {
		if (node.nextDual != null) {
			node.removeDual();
		}

		node.nextDual = this.sentinel.nextDual;
		node.previousDual = this.sentinel;
		node.nextDual.previousDual = node;
		node.previousDual.nextDual = node;
	}

	/**
	 * Takes the oldest node from the sentinel's previousDual side; returns null when the queue is
	 * empty. DualNodeHashTable evicts with this method.
	 */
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

	/**
	 * Returns the node at cursor and moves cursor one step toward the newest. At the sentinel it
	 * returns null and clears cursor.
	 */
	public DualNode nextNode() {
		DualNode node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.previousDual;
			return node;
		}
	}

	/**
	 * Walks from oldest to newest with DualLinkedQueue's iterator, through a view that shares this
	 * queue's sentinel.
	 */
	@Override
	public Iterator iterator() {
		DualLinkedQueue view = new DualLinkedQueue();
		// With the sentinel swapped in, the view walks this queue's nodes, and a remove made
		// through the iterator unlinks them from this queue.
		view.sentinel = this.sentinel;
		return new DualQueueIterator(view);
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

	/**
	 * Adds at the newest end; the argument has to be a DualNode for the cast to succeed.
	 */
	public void add(RSDualNode node) {
		this.addFirst((DualNode)node);
	}
}
