/*
 * Node with a second pair of links and keyDual, so one object can sit in a Node structure and a
 * dual-linked queue at once.
 */
package unnamed;

import net.runelite.rs.api.RSDualNode;

public class DualNode extends Node implements RSDualNode {
	public long keyDual;
	public DualNode previousDual;
	public DualNode nextDual;

	public void removeDual() {
		// A null nextDual marks an unlinked node, so a second removal does nothing.
		if (this.nextDual != null) {
			this.nextDual.previousDual = this.previousDual;
			this.previousDual.nextDual = this.nextDual;
			this.previousDual = null;
			this.nextDual = null;
		}

	}

	@Override
	public RSDualNode previousDual() {
		return this.previousDual;
	}

	public void unlinkDual() {
		this.removeDual();
	}
}
