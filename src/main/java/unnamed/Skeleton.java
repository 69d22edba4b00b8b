package unnamed;

import java.util.function.IntFunction;

/**
 * A skeletal animation: cache index 4 ({@link Js5Indexes#skeletonIndex}), group = skeleton id,
 * file 0. It holds an unsigned short (the frame base whose {@link BoneSet} it poses), an unsigned
 * short frame count and an unsigned byte bone count, then per frame and bone six signed shorts:
 * the rotation about x, y and z (2048 units to a turn) and the translation x, y, z. Loaded
 * skeletons are kept in {@link Sequence#skeletonCache}.
 */
public class Skeleton {
	public BoneSet boneSet;
	final int boneCount;
	/** Per frame: per bone its rx, ry, rz, tx, ty, tz. */
	final int[][] frames;

	public Skeleton(byte[] data, IntFunction<SkeletonDefinition> bases) {
		ByteBuffer buffer = new ByteBuffer(data);
		SkeletonDefinition base = bases.apply(buffer.readUnsignedShort());
		boneSet = base == null ? null : base.getBoneSet();
		frames = new int[buffer.readUnsignedShort()][];
		boneCount = buffer.readUnsignedByte();
		for (int f = 0; f < frames.length; f++) {
			frames[f] = new int[boneCount * 6];
			for (int i = 0; i < frames[f].length; i++) {
				frames[f][i] = (short) buffer.readUnsignedShort();
			}
		}
	}

	/**
	 * The skeleton, or null while its group or frame base has not arrived.
	 */
	public static Skeleton load(int id) {
		Skeleton skeleton = (Skeleton) Sequence.skeletonCache.get(id);
		if (skeleton == null) {
			CacheIndex index = Js5Indexes.skeletonIndex;
			byte[] data = index == null ? null : index.getFile(id, 0);
			SkeletonDefinition base = data == null ? null : FrameSet.loadBase((data[0] & 0xff) << 8 | data[1] & 0xff);
			if (base == null) {
				return null;
			}
			skeleton = new Skeleton(data, baseId -> base);
			Sequence.skeletonCache.put(skeleton, id);
		}
		return skeleton;
	}

	public boolean isEmpty() {
		return frames.length == 0 || boneCount == 0 || boneSet == null;
	}
}
