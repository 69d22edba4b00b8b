/*
 * Walks a DualLinkedQueue from the sentinel's previousDual side toward its nextDual side. It
 * remembers the node it returned last, so remove can unlink that node.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSIterableDualNodeQueueIterator;

public class DualQueueIterator implements Iterator, RSIterableDualNodeQueueIterator {
	DualLinkedQueue queue;
	DualNode cursor;
	DualNode last;

	public DualQueueIterator(DualLinkedQueue queue) {
		this.queue = queue;
		this.cursor = this.queue.sentinel.previousDual;
		this.last = null;
	}

	@Override
	public Object next() {
		DualNode node = this.cursor;
		// At the sentinel, next returns null and clears cursor instead of throwing.
		if (node == this.queue.sentinel) {
			node = null;
			this.cursor = null;
		} else {
			this.cursor = node.previousDual;
		}

		this.last = node;
		return node;
	}

	@Override
	public boolean hasNext() {
		return this.queue.sentinel != this.cursor;
	}

	@Override
	public void remove() {
		// remove is allowed once per next. A second call, or a call before next, throws
		// IllegalStateException.
		if (this.last == null) {
			throw new IllegalStateException();
		} else {
			this.last.removeDual();
			this.last = null;
		}
	}
}
