/*
 * DualNode holding a fixed Object, so arbitrary values can be kept in DualNode queues and tables.
 */
package unnamed;

import net.runelite.rs.api.RSObjectNode;

public class ObjectDualNode extends DualNode implements RSObjectNode {
	public final Object value;

	public ObjectDualNode(Object value) {
		this.value = value;
	}

	@Override
	public Object getValue() {
		return this.value;
	}
}
