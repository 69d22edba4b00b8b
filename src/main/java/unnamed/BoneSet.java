package unnamed;

/**
 * The bones of a frame base: the optional trailing block of a {@link SkeletonDefinition} (current
 * layout), after its bone count. Per bone: an unsigned byte parent (an earlier bone, or 255 for
 * none) and three signed shorts, the pivot x, y, z the bone turns about. Bone i moves the model
 * vertices of label i.
 */
public class BoneSet {
	final int count;
	final int[] parent;
	final int[] pivotX;
	final int[] pivotY;
	final int[] pivotZ;

	public BoneSet(ByteBuffer buffer, int count) {
		this.count = count;
		parent = new int[count];
		pivotX = new int[count];
		pivotY = new int[count];
		pivotZ = new int[count];
		for (int i = 0; i < count; i++) {
			parent[i] = buffer.readUnsignedByte();
			pivotX[i] = (short) buffer.readUnsignedShort();
			pivotY[i] = (short) buffer.readUnsignedShort();
			pivotZ[i] = (short) buffer.readUnsignedShort();
		}
	}
}
