package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.SequenceTest.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SkeletalSequenceTest {
	/** A skeleton of one frame on base 0: per bone rx, ry, rz, tx, ty, tz. */
	static Skeleton skeleton(int[]... bones) {
		Bytes bytes = new Bytes().s(0, 1).b(bones.length);
		for (int[] bone : bones) {
			bytes.s(bone);
		}
		return new Skeleton(bytes.get(), id -> BASE);
	}

	/** A standard sequence posed by skeleton id (opcode 14) over one frame, with mask bones (opcode 17). */
	static Sequence skeletal(int id, int... mask) {
		Bytes bytes = new Bytes().b(14).i(id).b(16).s(0, 1);
		if (mask.length > 0) {
			bytes.b(17, mask.length).b(mask);
		}
		return sequence(bytes.b(0).get());
	}

	@BeforeEach
	void skeletons() {
		new SequenceTest().frameSet();
		// Skeleton 7: bone 0 turns a quarter about y and moves z 5, bone 1 moves x 3, bone 2
		// moves z 7. Skeleton 8 moves every bone by x 100.
		Sequence.skeletonCache.put(skeleton(new int[] {0, 512, 0, 0, 0, 5}, new int[] {0, 0, 0, 3, 0, 0}, new int[] {0, 0, 0, 0, 0, 7}), 7);
		Sequence.skeletonCache.put(skeleton(new int[] {0, 0, 0, 100, 0, 0}, new int[] {0, 0, 0, 100, 0, 0}, new int[] {0, 0, 0, 100, 0, 0}), 8);
	}

	@Test
	void frameMovesBoundVerticesThroughTheirParents() {
		Sequence sequence = skeletal(7);
		assertEquals(1, sequence.getNumFrames());
		Model result = sequence.applyFrame(model(), 0);
		assertVertex(result, 0, 0, 0, 5);
		assertVertex(result, 1, 0, 0, -8);
		assertVertex(result, 2, 0, 0, 17);
	}

	@Test
	void twoSkeletonsWithoutMaskApplyOnlyThisPose() {
		Model result = skeletal(7).blend(model(), 0, skeletal(8), 0);
		assertVertex(result, 1, 0, 0, -8);
		assertVertex(result, 2, 0, 0, 17);
	}

	@Test
	void maskSplitsTheBonesBetweenTheSequences() {
		// Mask {0}: skeleton 7 poses bone 0 and skeleton 8 bones 1 and 2. Bone 1 follows its
		// parent only with a frame-based second sequence (which adds nothing without groups).
		Model result = skeletal(7, 0).blend(model(), 0, skeletal(8), 0);
		assertVertex(result, 0, 0, 0, 5);
		assertVertex(result, 1, 110, 0, 0);
		assertVertex(result, 2, 100, 0, 10);
		result = skeletal(7, 0).blend(model(), 0, frames(0), 0);
		assertVertex(result, 0, 0, 0, 5);
		assertVertex(result, 1, 0, 0, -5);
		assertVertex(result, 2, 0, 0, 10);
	}

	@Test
	void heldBackFrameLandsOnTheSkeletalPose() {
		// Frame 4 moves label 1 by x 4 after the pose; applied before it, the quarter turn would
		// carry the move to z.
		Sequence upper = sequence(new Bytes().b(1).s(1).s(10).s(4).s(1).b(3, 1, 1).b(0).get());
		Model result = upper.blend(model(), 0, skeletal(7), 0);
		assertVertex(result, 0, 0, 0, 5);
		assertVertex(result, 1, 4, 0, -8);
	}
}
