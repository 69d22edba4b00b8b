package unnamed;

import java.util.function.IntFunction;

import net.runelite.rs.api.RSFrames;

/**
 * The frames of one frame set: cache index 0 ({@link Js5Indexes#frameIndex}), group = set id, one
 * file per frame (file id = frame index). A frame file holds:
 * <ul>
 * <li>unsigned short: the id of its frame base, a {@link SkeletonDefinition} stored in index 1
 * ({@link Js5Indexes#frameBaseIndex}, group = base id, file 0, current layout);</li>
 * <li>unsigned byte: the number of transforms it uses, then per transform, in rising index order,
 * an unsigned byte (the transform index in the base) and three signed shorts x, y, z.</li>
 * </ul>
 * Loaded sets are kept in {@link Sequence#frameSetCache}.
 */
public class FrameSet implements RSFrames {
	final FrameData[] frames;

	public FrameSet(byte[][] files, IntFunction<SkeletonDefinition> bases) {
		frames = new FrameData[files.length];
		for (int i = 0; i < files.length; i++) {
			if (files[i] != null) {
				frames[i] = new FrameData(new ByteBuffer(files[i]), bases);
			}
		}
	}

	/**
	 * The set, or null while its group or a frame base it names has not arrived.
	 */
	public static FrameSet load(int id) {
		FrameSet set = (FrameSet) Sequence.frameSetCache.get(id);
		if (set != null) {
			return set;
		}
		CacheIndex index = Js5Indexes.frameIndex;
		if (index == null || index.getFile(id, 0) == null) {
			return null;
		}
		byte[][] files = new byte[index.getFileCount(id)][];
		for (int i = 0; i < files.length; i++) {
			files[i] = index.getFile(id, i);
		}
		set = new FrameSet(files, FrameSet::loadBase);
		for (FrameData frame : set.frames) {
			if (frame != null && frame.base == null) {
				return null;
			}
		}
		Sequence.frameSetCache.put(set, id);
		return set;
	}

	/**
	 * The frame base with this id, or null while it is missing.
	 */
	static SkeletonDefinition loadBase(int id) {
		CacheIndex index = Js5Indexes.frameBaseIndex;
		byte[] data = index == null ? null : index.getFile(id, 0);
		return data == null ? null : new SkeletonDefinition(id, data, false);
	}

	/**
	 * Whether the frame changes face alpha (a transform of type 5).
	 */
	public boolean changesAlpha(int frame) {
		return frames[frame].alpha;
	}

	@Override
	public RSFrame[] getFrames() {
		return frames;
	}

	static final class FrameData implements RSFrame {
		final SkeletonDefinition base;
		final int[] indices;
		final int[] x;
		final int[] y;
		final int[] z;
		boolean alpha;

		FrameData(ByteBuffer buffer, IntFunction<SkeletonDefinition> bases) {
			base = bases.apply(buffer.readUnsignedShort());
			int count = buffer.readUnsignedByte();
			indices = new int[count];
			x = new int[count];
			y = new int[count];
			z = new int[count];
			for (int i = 0; i < count; i++) {
				indices[i] = buffer.readUnsignedByte();
				x[i] = (short) buffer.readUnsignedShort();
				y[i] = (short) buffer.readUnsignedShort();
				z[i] = (short) buffer.readUnsignedShort();
				alpha |= base != null && base.types[indices[i]] == 5;
			}
		}

		@Override
		public boolean isShowing() {
			return alpha;
		}
	}
}
