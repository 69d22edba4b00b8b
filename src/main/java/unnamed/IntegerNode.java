/*
 * Node carrying a mutable int, so ints can be stored by key in Node lists and hash tables.
 */
package unnamed;

import net.runelite.rs.api.RSIntegerNode;

public class IntegerNode extends Node implements RSIntegerNode {
	public int value;

	public IntegerNode(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return this.value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
