/*
 * Doubly linked list node with a long key. An unlinked node has null links, and remove joins its
 * neighbours and then runs the onUnlink hook.
 */
package unnamed;

import net.runelite.rs.api.RSNode;

public class Node implements RSNode {
	public long key;
	public Node next;
	public Node previous;

	public void remove() {
		// Only previous is checked, so a linked node has to have both links set.
		if (this.previous != null) {
			this.previous.next = this.next;
			this.next.previous = this.previous;
			this.next = null;
			this.previous = null;
			this.onUnlink();
		}

	}

	public boolean isLinked() {
		return this.previous != null;
	}

	@Override
	public RSNode getNext() {
		return this.next;
	}

	@Override
	public RSNode getPrevious() {
		return this.previous;
	}

	public long getHash() {
		return this.key;
	}

	public void unlink() {
		this.remove();
	}

	/**
	 * Empty hook that runs after each unlink actually performed; subclasses can override it.
	 */
	public void onUnlink() {
	}
}
