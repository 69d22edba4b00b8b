/*
 * Decodes animation sequence definitions from a config archive, caches them, and produces animated
 * copies of models for a given frame. load looks in sequenceCache first; on a miss it reads the
 * file from the base index, or from the patch index for keys of 30000 and up, and decodes it with
 * the matching opcode reader. It then fills default modes and caches the result. Each frame id
 * packs a frame-set id in its high 16 bits and an index into that set in its low 16 bits. When
 * skeletonId is non-negative, the rendering methods use the Skeleton path instead of frame sets. A
 * negative frame argument packs an index, elapsed ticks and a loop flag for interpolation, and
 * blend layers two sequences using groups or mask.
 */
package unnamed;

import com.cryptic.js5.util.Js5ConfigType;
import com.google.common.collect.ImmutableSet;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.runelite.rs.api.RSAnimation;
import net.runelite.rs.api.RSFrames;
import net.runelite.rs.api.RSModel;

public class Sequence extends Definition implements RSAnimation {
	/**
	 * Sequence ids whose interpolation gets no next frame past the last frame, in both
	 * applyInterpolated and applyRotated.
	 */
	private static final Set<Integer> NON_LOOPING_IDS = ImmutableSet.of(472, 1729);
	/**
	 * When true and neither sequence is skeletal, blendInner hands off to blendSimple.
	 */
	static boolean legacyBlend = false;
	/**
	 * The three caches are emptied together by clear().
	 */
	public static LruCache sequenceCache = new LruCache(64);
	public static LruCache frameSetCache = new LruCache(100);
	public static LruCache skeletonCache = new LruCache(100);
	public int id;
	/**
	 * Packed as frameSetId << 16 | index, so set 3 with index 5 gives 196613.
	 */
	public int[] frameIds;
	private int[] frameOffsets;
	/**
	 * Parallel to frameIds and read through getFrameLength and the interpolation paths.
	 */
	public int[] frameLengths;
	/**
	 * Subtracted from an index that has run past the end. The default of -1 moves the index one
	 * further instead of back.
	 */
	public int frameStep = -1;
	/**
	 * The decoders append 9999999 after the decoded entries, so the array holds one more slot than
	 * the count read.
	 */
	public int[] groups;
	/**
	 * Holds 256 flags set by standard opcode 17. When it is non-null, applyDefaults picks mode 2,
	 * and it is passed to every skeletal blend.
	 */
	private boolean[] mask;
	public boolean flag;
	public int frameDelay = 5;
	public boolean hasPriority = false;
	public int leftItem = -1;
	public int rightItem = -1;
	public int priority = 99;
	public int idleMode = -1;
	public int walkMode = -1;
	public int restartMode = 2;
	private int[] secondaryFrameIds;
	public Frame[] frames;
	private int spare = 0;
	private int skeletonId = -1;
	/**
	 * The skeletal frame count is frameEnd minus frameStart.
	 */
	private int frameStart = 0;
	private int frameEnd = 0;
	public Map<Integer, Frame> frameMap;
	public ParamMap params = null;

	public static int count() {
		return Js5Indexes.getFileCount(Js5ConfigType.SEQUENCE);
	}

	/**
	 * A key with no data still yields a default Sequence, cached under that key. Its id field
	 * keeps Java's default of 0 because id is only assigned when data exists.
	 */
	public static Sequence load(int key) {
		Sequence anim = (Sequence) sequenceCache.get(key);
		if (anim == null) {
			byte[] data;
			// 0x7530 is 30000, so key 30005 reads file 5 from the patch index and decodes it with
			// the extended opcodes.
			if (key >= 0x7530) {
				data = Js5Indexes.patchIndex.getFile(Js5ConfigType.SEQUENCE, key - 30000);
			} else {
				data = Js5Indexes.baseIndex.getFile(Js5ConfigType.SEQUENCE, key);
			}

			anim = new Sequence();
			if (data != null) {
				if (key >= 0x7530) {
					anim.decodeExtended(new ByteBuffer(data));
				} else {
					anim.decodeStandard(new ByteBuffer(data));
				}
				anim.id = key;
			}

			// Runs even when no data was found, so an empty sequence ends with idleMode and
			// walkMode 0.
			anim.applyDefaults();
			sequenceCache.put(anim, key);
		}

		return anim;
	}

	/**
	 * Reads opcodes until a zero opcode. Each opcode's payload is consumed by readExtendedOpcode
	 * before the next opcode byte is read.
	 */
	void decodeExtended(ByteBuffer buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				return;
			}

			this.readExtendedOpcode(buffer, opcode);
		}
	}

	/**
	 * Extended ids differ from standard ones: frame-set ids are offset by 8000, and item ids are
	 * offset by 100000. Any opcode that is not matched and not 249 throws.
	 */
	void readExtendedOpcode(ByteBuffer buffer, int opcode) {
		if (opcode == 1) {
			int size = buffer.readSmart();
			// Both arrays use the same size, so frameLengths[k] belongs to frameIds[k].
			frameLengths = new int[size];

			int k;
			for (k = 0; k < size; k++) {
				frameLengths[k] = buffer.readSmart();
			}

			frameIds = new int[size];

			for (k = 0; k < size; k++) {
				frameIds[k] = buffer.readSmart();
			}

			for (k = 0; k < size; k++) {
				// Addition binds tighter than the shift, so a read value of 2 adds (2 + 8000) <<
				// 16 to the index already stored.
				frameIds[k] += buffer.readSmart() + 8000 << 16;
			}
		} else if (opcode == 2) {
			frameStep = buffer.readSmart();
		} else if (opcode == 3) {
			int size = buffer.readUnsignedByte();
			groups = new int[size + 1];

			for (int k = 0; k < size; k++) {
				groups[k] = buffer.readUnsignedByte();
			}

			// The 9999999 sentinel closes the list.
			groups[size] = 9999999;
		} else if (opcode == 5) {
			frameDelay = buffer.readUnsignedByte();
		} else if (opcode == 6) {
			// A read of 65535 means no item (-1). Otherwise 40 becomes 100040.
			leftItem = toExtendedId(buffer.readSmart());
		} else if (opcode == 7) {
			rightItem = toExtendedId(buffer.readSmart());
		} else if (opcode == 8) {
			priority = buffer.readUnsignedByte();
			hasPriority = true;
		} else if (opcode == 9) {
			idleMode = buffer.readUnsignedByte();
		} else if (opcode == 10) {
			walkMode = buffer.readUnsignedByte();
		} else if (opcode == 11) {
			restartMode = buffer.readUnsignedByte();
		} else if (opcode == 12) {
			int size = buffer.readUnsignedByte();
			secondaryFrameIds = new int[size];

			int k;
			for (k = 0; k < size; k++) {
				secondaryFrameIds[k] = buffer.readSmart();
			}

			for (k = 0; k < size; k++) {
				secondaryFrameIds[k] += buffer.readSmart() + 8000 << 16;
			}
		} else if (opcode == 13) {
			// Opcode 13 is parsed only to keep the stream aligned. Each entry has a count byte n,
			// and a non-zero n is followed by skipHeader plus n - 1 shorts, all discarded.
			int size = buffer.readUnsignedShort();

			for (int k = 0; k < size; k++) {
				int n = buffer.readUnsignedByte();
				if (n > 0) {
					buffer.skipHeader();
					for (int m = 1; m < n; m++) {
						buffer.readUnsignedShort();
					}
				}
			}
		} else if (opcode != 14 && opcode != 15 && opcode != 16 && opcode != 18) {
			if (opcode == 19) {
				buffer.readUnsignedByte();
				buffer.readUnsignedByte();
			} else if (opcode == 20) {
				buffer.readUnsignedByte();
				buffer.readUnsignedShort();
				buffer.readUnsignedShort();
			} else if (opcode == 22) {
				buffer.readUnsignedByte();
			} else {
				if (opcode != 249) {
					throw new RuntimeException("Missing .seq config code:" + opcode);
				}
				// readParams receives the current map so that repeated 249 opcodes can add to it.
				this.params = ByteBuffer.readParams(buffer, this.params);
			}
		}
	}

	private int toExtendedId(int value) {
		return value == 65535 ? -1 : value + 100000;
	}

	/**
	 * Same loop as decodeExtended, but for keys below 30000.
	 */
	void decodeStandard(ByteBuffer buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				return;
			}

			this.readStandardOpcode(buffer, opcode);
		}
	}

	/**
	 * Opcodes not matched here read no bytes and are ignored rather than thrown.
	 */
	void readStandardOpcode(ByteBuffer buffer, int opcode) {
		if (opcode == 1) {
			int size = buffer.readSmart();
			frameLengths = new int[size];

			int k;
			for (k = 0; k < size; k++) {
				frameLengths[k] = buffer.readSmart();
			}

			frameIds = new int[size];

			for (k = 0; k < size; k++) {
				frameIds[k] = buffer.readSmart();
			}

			for (k = 0; k < size; k++) {
				// Unlike the extended reader, no 8000 offset is added to the frame-set id.
				frameIds[k] += buffer.readSmart() << 16;
			}
		} else if (opcode == 2) {
			frameStep = buffer.readSmart();
		} else if (opcode == 3) {
			int size = buffer.readUnsignedByte();
			groups = new int[size + 1];

			for (int k = 0; k < size; k++) {
				groups[k] = buffer.readUnsignedByte();
			}

			groups[size] = 9999999;
		} else if (opcode == 4) {
			// Opcode 4 has no payload. Its presence alone sets flag.
			flag = true;
		} else if (opcode == 5) {
			frameDelay = buffer.readUnsignedByte();
		} else if (opcode == 6) {
			// Values of 512 or more are moved up, so 600 becomes 600 - 512 + 16384 = 16472.
			// Smaller values are kept as they are.
			leftItem = toRemappedId(buffer.readSmart());
		} else if (opcode == 7) {
			rightItem = toRemappedId(buffer.readSmart());
		} else if (opcode == 8) {
			priority = buffer.readUnsignedByte();
			hasPriority = true;
		} else if (opcode == 9) {
			idleMode = buffer.readUnsignedByte();
		} else if (opcode == 10) {
			walkMode = buffer.readUnsignedByte();
		} else if (opcode == 11) {
			restartMode = buffer.readUnsignedByte();
		} else if (opcode == 12) {
			int size = buffer.readUnsignedByte();
			secondaryFrameIds = new int[size];

			int k;
			for (k = 0; k < size; k++) {
				secondaryFrameIds[k] = buffer.readSmart();
			}

			for (k = 0; k < size; k++) {
				secondaryFrameIds[k] += buffer.readSmart() << 16;
			}
		} else if (opcode == 13) {
			int size = buffer.readUnsignedByte();
			// Each entry takes five bytes. A slot stays null unless both primary and secondary are
			// at least 1.
			frames = new Frame[size];

			for (int k = 0; k < size; k++) {
				int primary = buffer.readUnsignedShort();
				int secondary = buffer.readUnsignedByte();
				int tertiary = buffer.readUnsignedByte();
				int quaternary = buffer.readUnsignedByte();
				Frame entry;
				if (primary >= 1 && secondary >= 1 && tertiary >= 0 && quaternary >= 0) {
					entry = new Frame(primary, secondary, tertiary, quaternary);
				} else {
					entry = null;
				}

				frames[k] = entry;
			}
		} else if (opcode == 14) {
			// Any non-negative value makes hasSkeleton true, which moves rendering to the Skeleton
			// paths.
			skeletonId = buffer.readInt();
		} else {
			if (opcode == 15) {
				int size = buffer.readUnsignedShort();
				// Keys are unsigned shorts, and a repeated key overwrites the earlier entry.
				frameMap = new HashMap<>();

				for (int k = 0; k < size; k++) {
					int key = buffer.readUnsignedShort();
					int primary = buffer.readUnsignedShort();
					int secondary = buffer.readUnsignedByte();
					int tertiary = buffer.readUnsignedByte();
					int quaternary = buffer.readUnsignedByte();
					Frame entry;
					if (primary >= 1 && secondary >= 1 && tertiary >= 0 && quaternary >= 0) {
						entry = new Frame(primary, secondary, tertiary, quaternary);
					} else {
						entry = null;
					}

					frameMap.put(key, entry);
				}
			} else if (opcode == 16) {
				// These two values define the skeletal frame range used by getSkeletalFrameCount.
				frameStart = buffer.readSmart();
				frameEnd = buffer.readSmart();
			} else if (opcode == 17) {
				this.mask = new boolean[256];
				Arrays.fill(this.mask, false);
				int size = buffer.readUnsignedByte();

				for (int k = 0; k < size; k++) {
					// Each index is an unsigned byte, which always fits the 256-entry array.
					// Indices not listed stay false.
					this.mask[buffer.readUnsignedByte()] = true;
				}
			}

		}
	}

	private int toRemappedId(int value) {
		return value >= 512 ? value - 512 + 16384 : value;
	}

	/**
	 * Skeletal sequences always report 1. A stored length of 0 is also raised to 1, so callers
	 * never get zero.
	 */
	public int getFrameLength(int frame) {
		int length = this.hasSkeleton() ? 1 : this.frameLengths[frame];
		return length == 0 ? 1 : length;
	}

	/**
	 * Only modes left at -1 by decoding are filled. They become 0 when neither groups nor mask
	 * exists, and 2 when either is present.
	 */
	public void applyDefaults() {
		if (idleMode == -1) {
			if (groups == null && mask == null) {
				idleMode = 0;
			} else {
				idleMode = 2;
			}
		}

		if (walkMode == -1) {
			if (groups == null && mask == null) {
				walkMode = 0;
			} else {
				walkMode = 2;
			}
		}

	}

	public Frame[] getFrames() {
		return frames;
	}

	public static void clear() {
		sequenceCache.clear();
		frameSetCache.clear();
		skeletonCache.clear();
	}

	/**
	 * Gives the same value as getSkeletalFrameCount.
	 */
	public int frameSpan() {
		return this.frameEnd - this.frameStart;
	}

	public int[] getFrameIDs() {
		return frameIds;
	}

	public int[] getFrameLengths() {
		return frameLengths;
	}

	public int getFrameStep() {
		return frameStep;
	}

	/**
	 * Routes through applyInterpolatedAlt, which uses copyPlain and copyAnimated rather than the
	 * copy variants in applyInterpolated.
	 */
	public Model frameModel(RSModel model, int frame) {
		return this.applyInterpolatedAlt((Model) model, frame);
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public int getId() {
		return id;
	}

	/**
	 * Non-skeletal sequences with no frame list report one frame.
	 */
	public int getNumFrames() {
		if (hasSkeleton()) {
			return this.getSkeletalFrameCount();
		} else {
			return frameIds != null ? frameIds.length : 1;
		}
	}

	public int getRestartMode() {
		return restartMode;
	}

	public void setRestartMode(int restartMode) {
		this.restartMode = restartMode;
	}

	public boolean hasSkeleton() {
		return skeletonId >= 0;
	}

	public int getSkeletalFrameCount() {
		return this.frameEnd - this.frameStart;
	}

	/**
	 * Expects a plain non-negative index, because frame indexes frameIds directly. With no
	 * frameIds and no skeleton, the model itself is returned, not a copy.
	 */
	public Model applyFrame(Model model, int frame) {
		if (hasSkeleton()) {
			return applyInterpolated(model, frame);
		} else if (frameIds != null) {
			int id = this.frameIds[frame];
			FrameSet frameSet = FrameSet.load(id >> 16);
			int frameIndex = id & '\uffff';
			if (frameSet == null) {
				// A missing frame set still yields a copy, left unchanged by any frame.
				return model.copyAnimated(true);
			} else {
				FrameSet secondarySet = null;
				int secondaryId = 0;
				int secondaryIndex = 0;
				// A secondary frame is looked up only for indices inside secondaryFrameIds.
				if (secondaryFrameIds != null && frame < secondaryFrameIds.length) {
					secondaryId = secondaryFrameIds[frame];
					secondarySet = FrameSet.load(secondaryId >> 16);
					secondaryIndex = secondaryId & '\uffff';
				}

				Model result;
				// The whole packed secondary id is compared with 65535. When it matches, only the
				// primary frame is applied.
				if (secondarySet != null && secondaryId != '\uffff') {
					// The non-short-circuit & evaluates both alpha checks. The flag is true only
					// when neither frame changes alpha.
					result = model.copyAnimated(!frameSet.changesAlpha(frameIndex) & !secondarySet.changesAlpha(secondaryIndex));
					result.applyFrame(frameSet, frameIndex);
					result.applyFrame(secondarySet, secondaryIndex);
				} else {
					result = model.copyAnimated(!frameSet.changesAlpha(frameIndex));
					result.applyFrame(frameSet, frameIndex);
				}

				return result;
			}
		} else {
			return model;
		}
	}

	public Model applyInterpolated(Model model, int frame) {
		// A negative frame packs the frame index, the elapsed ticks and a loop flag
		if (frame < 0 && !this.hasSkeleton()) {
			// After the sign bit is cleared, index 3 with 2 elapsed ticks and no loop bit reads as
			// 131075: elapsed = 2, index = 3.
			frame ^= Integer.MIN_VALUE;
			int elapsed = frame >> 16 & 0x3fff;
			boolean loopBack = (frame & 1073741824) != 0;
			int frameIndex = frame & '\uffff';
			int nextIndex = frameIndex + 1;
			// Past the last frame there are three cases. Ids in NON_LOOPING_IDS get no interpolation
			// target. Loop-back steps back by frameStep: with 10 frames and frameStep 4, index 10
			// becomes 6. Otherwise it wraps to 0. With the default frameStep of -1, 10 becomes 11,
			// which fails the range check below and gives no next frame.
			if (nextIndex >= this.getFrameIDs().length) {
				// This id is still the sequence's own field. The local id declared below shadows
				// it only from its declaration onward.
				if (NON_LOOPING_IDS.contains(id)) {
					nextIndex = -1;
				} else if (loopBack) {
					nextIndex -= this.getFrameStep();
				} else {
					nextIndex = 0;
				}
			}

			int[] frameIDs = getFrameIDs();
			int id = frameIDs[frameIndex];
			RSFrames frames = FrameSet.load(id >> 16);
			int frameId = id & '\uffff';
			int nextFrameIndex = -1;
			FrameSet nextSet = null;
			// The range check catches both -1 and an index pushed past the end by a negative
			// frameStep.
			if (nextIndex >= 0 && nextIndex < frameIDs.length) {
				int nextId = frameIDs[nextIndex];
				nextSet = FrameSet.load(nextId >> 16);
				nextFrameIndex = nextId & '\uffff';
			}

			// A missing frame set returns an unanimated copy.
			if (frames == null) {
				return model.copyAlt(true);
			} else {
				Model result = model.copyAlt(!frames.getFrames()[frameId].isShowing());
				// Interpolation is given the elapsed ticks and the length of the current frame, so
				// the blend toward the next frame follows that length.
				result.interpolateFrames(frames, frameId, nextSet, nextFrameIndex, elapsed, this.getFrameLengths()[frameIndex]);
				return result;
			}
		} else {
			// Skeletal sequences also arrive here. For them, a packed frame loses its elapsed and
			// loop bits, and only the low 16 bits remain as the index.
			if (frame < 0) {
				frame = frame ^ Integer.MIN_VALUE;
				frame = frame & '\uffff';
			}

			return this.applyFrameDirect(model, frame);
		}
	}

	/**
	 * Takes a plain index. For skeletal sequences, frame is passed to applySkeleton as is, with no
	 * frame-set lookup.
	 */
	public Model applyFrameDirect(Model model, int frame) {
		if (!this.hasSkeleton()) {
			int id = this.frameIds[frame];
			FrameSet frameSet = FrameSet.load(id >> 16);
			int frameIndex = id & '\uffff';
			if (frameSet == null) {
				return model.copy(true);
			} else {
				Model result = model.copy(!frameSet.changesAlpha(frameIndex));
				result.applyFrame(frameSet, frameIndex);
				return result;
			}
		} else {
			Skeleton skeleton = Skeleton.load(this.skeletonId);
			if (skeleton == null) {
				return model.copy(true);
			} else {
				Model result = model.copy(!skeleton.isEmpty());
				result.applySkeleton(skeleton, frame);
				return result;
			}
		}
	}

	private Skeleton getSkeleton() {
		return this.hasSkeleton() ? Skeleton.load(this.skeletonId) : null;
	}

	/**
	 * Both frames are reduced to their low 16 bits, so blending never interpolates between frames.
	 */
	public Model blend(Model model, int frame, Sequence secondSequence, int secondFrame) {
		if (frame < 0) {
			frame = frame ^ Integer.MIN_VALUE;
			frame = frame & '\uffff';
		}

		if (secondFrame < 0) {
			secondFrame = secondFrame ^ Integer.MIN_VALUE;
			secondFrame = secondFrame & '\uffff';
		}

		return this.blendInner(model, frame, secondSequence, secondFrame);
	}

	public Model blendInner(Model model, int frame, Sequence secondSequence, int secondFrame) {
		if (legacyBlend && !this.hasSkeleton() && !secondSequence.hasSkeleton()) {
			return this.blendSimple(model, frame, secondSequence, secondFrame);
		} else {
			// The two passes below act on this copy. The first sequence is applied unmasked
			// (false), and the second is applied masked (true).
			Model result = model.copy(false);
			// Kept because frame is overwritten with the in-set index before the fallback below
			// needs the original index.
			int sequenceFrame = frame;
			boolean applyAfterSecond = false;
			FrameSet frameSet = null;
			BoneSet boneSet = null;
			int id;
			if (this.hasSkeleton()) {
				Skeleton skeleton = getSkeleton();
				if (skeleton == null) {
					return result;
				}

				// When both sequences are skeletal and there is no mask, only this sequence's
				// frame is applied.
				if (secondSequence.hasSkeleton() && this.mask == null) {
					result.applySkeleton(skeleton, frame);
					return result;
				}

				boneSet = skeleton.boneSet;
				result.applySkeletonBlend(boneSet, skeleton, frame, this.mask, false, !secondSequence.hasSkeleton());
			} else {
				id = this.frameIds[frame];
				frameSet = FrameSet.load(id >> 16);
				frame = id & '\uffff';
				if (frameSet == null) {
					// A missing frame set falls back to the second sequence alone.
					return secondSequence.applyInterpolated(model, secondFrame);
				}

				// Without groups, or with secondFrame of -1, a non-skeletal second sequence is
				// ignored and only this frame is applied.
				if (!secondSequence.hasSkeleton() && (this.groups == null || secondFrame == -1)) {
					result.applyFrame(frameSet, frame);
					return result;
				}

				if (this.groups != null && secondFrame != -1) {
					// When the second sequence is skeletal, this masked frame is held back and
					// applied after the skeleton pass.
					applyAfterSecond = secondSequence.hasSkeleton();
					if (!applyAfterSecond) {
						result.applyFrameMasked(frameSet, frame, this.groups, false);
					}
				} else {
					result.applyFrame(frameSet, frame);
					return result;
				}
			}

			if (secondSequence.hasSkeleton()) {
				Skeleton secondSkeleton = secondSequence.getSkeleton();
				if (secondSkeleton == null) {
					return result;
				}

				// The first sequence's bone set is preferred. The second sequence's bone set is
				// used only when the first was not skeletal.
				if (boneSet == null) {
					boneSet = secondSkeleton.boneSet;
				}

				result.applySkeletonBlend(boneSet, secondSkeleton, secondFrame, this.mask, true, true);
			} else {
				int secondId = secondSequence.frameIds[secondFrame];
				FrameSet secondSet = FrameSet.load(secondId >> 16);
				id = secondId & '\uffff';
				if (secondSet == null) {
					// A missing second frame set falls back to this sequence alone, using its
					// original index.
					return this.applyInterpolated(model, sequenceFrame);
				}

				result.applyFrameMasked(secondSet, id, this.groups, true);
			}

			if (applyAfterSecond && frameSet != null) {
				result.applyFrameMasked(frameSet, frame, this.groups, false);
			}

			// Bounds are reset once, after both passes have moved vertices.
			result.resetBounds();
			return result;
		}
	}

	/**
	 * Needs both sequences to have frameIds. It blends them in one applyFrameBlend call split by
	 * groups.
	 */
	Model blendSimple(Model model, int frame, Sequence secondSequence, int secondFrame) {
		int id = this.frameIds[frame];
		FrameSet frameSet = FrameSet.load(id >> 16);
		int frameIndex = id & '\uffff';
		if (frameSet == null) {
			return secondSequence.applyInterpolated(model, secondFrame);
		} else {
			int secondId = secondSequence.frameIds[secondFrame];
			FrameSet secondSet = FrameSet.load(secondId >> 16);
			int secondIndex = secondId & '\uffff';
			Model result;
			if (secondSet == null) {
				result = model.copy(!frameSet.changesAlpha(frameIndex));
				result.applyFrame(frameSet, frameIndex);
			} else {
				// The flag is true only when neither frame changes alpha.
				result = model.copy(!frameSet.changesAlpha(frameIndex) & !secondSet.changesAlpha(secondIndex));
				result.applyFrameBlend(frameSet, frameIndex, secondSet, secondIndex, this.groups);
			}

			return result;
		}
	}

	/**
	 * Like applyInterpolated, but the loop bit is ignored. Past the last frame there is no next
	 * frame, and copies use copyPlain or copyAnimated.
	 */
	public Model applyInterpolatedAlt(Model model, int frame) {
		if (frame < 0 && !this.hasSkeleton()) {
			frame ^= Integer.MIN_VALUE;
			int elapsed = frame >> 16 & 0x3fff;
			int frameIndex = frame & '\uffff';
			int nextIndex = frameIndex + 1;
			if (nextIndex >= this.getFrameIDs().length) {
				nextIndex = -1;
			}

			int[] frameIDs = getFrameIDs();
			int id = frameIDs[frameIndex];
			RSFrames frames = FrameSet.load(id >> 16);
			int frameId = id & '\uffff';
			int nextFrameIndex = -1;
			FrameSet nextSet = null;
			// Checking for -1 is enough here, because nextIndex is either below the length or set
			// to -1.
			if (nextIndex != -1) {
				int nextId = frameIDs[nextIndex];
				nextSet = FrameSet.load(nextId >> 16);
				nextFrameIndex = nextId & '\uffff';
			}

			if (frames == null) {
				return model.copyPlain(true);
			} else {
				Model result = model.copyPlain(!frames.getFrames()[frameId].isShowing());
				result.interpolateFrames(frames, frameId, nextSet, nextFrameIndex, elapsed, this.getFrameLengths()[frameIndex]);
				return result;
			}
		} else {
			if (frame < 0) {
				frame = frame ^ Integer.MIN_VALUE;
				frame = frame & '\uffff';
			}

			return this.applyFrameAlt(model, frame);
		}
	}

	/**
	 * Same as applyFrameDirect, but every copy is made with copyAnimated.
	 */
	Model applyFrameAlt(Model model, int frame) {
		if (!this.hasSkeleton()) {
			int id = this.frameIds[frame];
			FrameSet frameSet = FrameSet.load(id >> 16);
			int frameIndex = id & '\uffff';
			if (frameSet == null) {
				return model.copyAnimated(true);
			} else {
				Model result = model.copyAnimated(!frameSet.changesAlpha(frameIndex));
				result.applyFrame(frameSet, frameIndex);
				return result;
			}
		} else {
			Skeleton skeleton = Skeleton.load(this.skeletonId);
			if (skeleton == null) {
				return model.copyAnimated(true);
			} else {
				Model result = model.copyAnimated(!skeleton.isEmpty());
				result.applySkeleton(skeleton, frame);
				return result;
			}
		}
	}

	/**
	 * The model is turned into a base orientation, interpolated there, then turned back by the
	 * opposite rotation.
	 */
	public Model applyRotated(Model model, int frame, int rotation) {
		if (frame < 0 && !this.hasSkeleton()) {
			frame ^= Integer.MIN_VALUE;
			int elapsed = frame >> 16 & 0x3fff;
			int frameIndex = frame & '\uffff';
			int nextIndex = frameIndex + 1;
			// Unlike applyInterpolated, there is no loop-back flag here. Past the end it always
			// steps back by frameStep unless the id is in NON_LOOPING_IDS.
			if (nextIndex >= this.getFrameIDs().length) {
				// As in applyInterpolated, this id is the sequence field, not the local declared
				// below.
				if (NON_LOOPING_IDS.contains(id)) {
					nextIndex = -1;
				} else {
					nextIndex -= this.getFrameStep();
				}
			}

			int[] frameIDs = getFrameIDs();
			int id = frameIDs[frameIndex];
			RSFrames frames = FrameSet.load(id >> 16);
			int frameId = id & '\uffff';
			int nextFrameIndex = -1;
			FrameSet nextSet = null;
			if (nextIndex >= 0 && nextIndex < frameIDs.length) {
				int nextId = frameIDs[nextIndex];
				nextSet = FrameSet.load(nextId >> 16);
				nextFrameIndex = nextId & '\uffff';
			}

			if (frames == null) {
				return model.copyAlt(true);
			} else {
				Model result = model.copyAlt(!frames.getFrames()[frameId].isShowing());
				// Only the low two bits count, so a rotation of 5 acts as 1.
				int orientation = rotation & 3;
				if (orientation == 1) {
					result.rotate270();
				} else if (orientation == 2) {
					result.rotate180();
				} else if (orientation == 3) {
					result.rotate90();
				}

				result.interpolateFrames(frames, frameId, nextSet, nextFrameIndex, elapsed, this.getFrameLengths()[frameIndex]);
				// Each undo step completes a full turn with the step taken before interpolation:
				// 270 plus 90, or 180 plus 180.
				if (orientation == 1) {
					result.rotate90();
				} else if (orientation == 2) {
					result.rotate180();
				} else if (orientation == 3) {
					result.rotate270();
				}

				return result;
			}
		} else {
			if (frame < 0) {
				frame = frame ^ Integer.MIN_VALUE;
				frame = frame & '\uffff';
			}

			return this.applyRotatedDirect(model, frame, rotation);
		}
	}

	/**
	 * Uses the same rotate, apply, rotate back pattern as applyRotated, for plain indices and for
	 * skeletal frames.
	 */
	public Model applyRotatedDirect(Model model, int frame, int rotation) {
		if (!this.hasSkeleton()) {
			int id = this.frameIds[frame];
			FrameSet frameSet = FrameSet.load(id >> 16);
			int frameIndex = id & '\uffff';
			if (frameSet == null) {
				return model.copy(true);
			} else {
				Model result = model.copy(!frameSet.changesAlpha(frameIndex));
				int orientation = rotation & 3;
				if (orientation == 1) {
					// Orientation 1 turns 270 degrees before the frame and 90 after, so the two
					// turns sum to 360.
					result.rs$rotateY270Ccw();
				} else if (orientation == 2) {
					result.rotate180();
				} else if (orientation == 3) {
					result.rs$rotateY90Ccw();
				}

				result.applyFrame(frameSet, frameIndex);
				if (orientation == 1) {
					result.rs$rotateY90Ccw();
				} else if (orientation == 2) {
					result.rotate180();
				} else if (orientation == 3) {
					result.rs$rotateY270Ccw();
				}

				return result;
			}
		} else {
			Skeleton skeleton = Skeleton.load(this.skeletonId);
			if (skeleton == null) {
				return model.copy(true);
			} else {
				// The copy flag comes from skeleton.isEmpty() instead of a per-frame alpha check.
				Model result = model.copy(!skeleton.isEmpty());
				int orientation = rotation & 3;
				if (orientation == 1) {
					result.rs$rotateY270Ccw();
				} else if (orientation == 2) {
					result.rotate180();
				} else if (orientation == 3) {
					result.rs$rotateY90Ccw();
				}

				result.applySkeleton(skeleton, frame);
				if (orientation == 1) {
					result.rs$rotateY90Ccw();
				} else if (orientation == 2) {
					result.rotate180();
				} else if (orientation == 3) {
					result.rs$rotateY270Ccw();
				}

				return result;
			}
		}
	}

	/**
	 * Returns the raw map from opcode 15. It is null if that opcode never appeared.
	 */
	public Map getFrameMap() {
		return frameMap;
	}

	/**
	 * Gives the same result as hasSkeleton.
	 */
	public boolean hasSkeletonId() {
		return skeletonId >= 0;
	}

	/**
	 * Goes through frameModel, and so through applyInterpolatedAlt.
	 */
	public RSModel transformSpotAnimModel(RSModel model, int frame) {
		return this.frameModel(model, frame);
	}
}
