package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SequenceTest {
	/** Writes bytes (b), shorts (s) and ints (i), big-endian. */
	static final class Bytes {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();

		Bytes b(int... values) {
			for (int v : values) {
				out.write(v);
			}
			return this;
		}

		Bytes s(int... values) {
			for (int v : values) {
				b(v >> 8, v);
			}
			return this;
		}

		Bytes i(int v) {
			return s(v >>> 16, v);
		}

		byte[] get() {
			return out.toByteArray();
		}
	}

	/**
	 * Frame base 0: transforms 0 origin {2}, 1 translate {0}, 2 translate {1}, 3 rotate {1},
	 * 4 scale {1}, 5 alpha {0}; bones 0 (root, pivot 0,0,0), 1 (child of 0, pivot 10,0,0), 2 (root,
	 * pivot 0,0,10).
	 */
	static final SkeletonDefinition BASE = new SkeletonDefinition(0, new Bytes().b(6, 0, 1, 1, 2, 3, 5, 1, 1, 1, 1, 1, 1, 2, 0, 1, 1, 1, 0)
			.b(3).b(255).s(0, 0, 0).b(0).s(10, 0, 0).b(255).s(0, 0, 10).get(), false);

	static byte[] frame(int... transforms) {
		Bytes bytes = new Bytes().s(0).b(transforms.length / 4);
		for (int k = 0; k < transforms.length; k += 4) {
			bytes.b(transforms[k]).s(transforms[k + 1], transforms[k + 2], transforms[k + 3]);
		}
		return bytes.get();
	}

	/** Vertex 0 at the origin (label 0), 1 at x 10 (label 1), 2 at z 10 (label 2); one face, label 0. */
	static Model model() {
		return new Model(new int[] {0, 10, 0}, new int[3], new int[] {0, 0, 10}, new int[] {0}, new int[] {1}, new int[] {2}, new int[] {0, 1, 2}, new int[1]);
	}

	static Sequence sequence(byte[] data) {
		Sequence sequence = new Sequence();
		sequence.decodeStandard(new ByteBuffer(data));
		return sequence;
	}

	/** A standard sequence playing frames of set 1, each 10 ticks long. */
	static Sequence frames(int... frames) {
		Bytes bytes = new Bytes().b(1).s(frames.length);
		for (int f : frames) {
			bytes.s(10);
		}
		bytes.s(frames);
		for (int f : frames) {
			bytes.s(1);
		}
		return sequence(bytes.b(0).get());
	}

	static int packed(int index, int elapsed, boolean loopBack) {
		return Integer.MIN_VALUE | (loopBack ? 1 << 30 : 0) | elapsed << 16 | index;
	}

	static void assertVertex(Model model, int v, int x, int y, int z) {
		assertArrayEquals(new int[] {x, y, z}, new int[] {model.vertexX[v], model.vertexY[v], model.vertexZ[v]}, "vertex " + v);
	}

	@BeforeEach
	void frameSet() {
		Sequence.clear();
		Sequence.legacyBlend = false;
		// Frame set 1: 0 moves label 0 by x 4; 1 moves label 0 by x 8 and label 1 by y 6; 2 turns
		// label 1 a quarter about vertex 2; 3 scales label 1 by 2 in x about vertex 2 and fades
		// label 0's face; 4 moves label 1 by x 4; 5 turns label 1 by -256 (1792).
		Sequence.frameSetCache.put(new FrameSet(new byte[][] {frame(1, 4, 0, 0), frame(1, 8, 0, 0, 2, 0, 6, 0), frame(0, 0, 0, 0, 3, 0, 512, 0),
				frame(0, 0, 0, 0, 4, 256, 128, 128, 5, 16, 0, 0), frame(2, 4, 0, 0), frame(0, 0, 0, 0, 3, 0, 1792, 0)}, id -> BASE), 1);
	}

	@Test
	void decodesStandardLayout() {
		Sequence sequence = sequence(new Bytes().b(1).s(2).s(3, 0).s(5, 7).s(2, 3).b(3, 2, 1, 4).b(6).s(12).b(7).s(600)
				.b(13, 2).s(3).b(1, 0, 0).s(0).b(1, 1, 1).b(15).s(1).s(9, 2).b(1, 0, 0).b(17, 1, 4).b(0).get());
		assertArrayEquals(new int[] {2 << 16 | 5, 3 << 16 | 7}, sequence.frameIds);
		assertEquals(3, sequence.getFrameLength(0));
		assertEquals(1, sequence.getFrameLength(1));
		assertArrayEquals(new int[] {1, 4, 9999999}, sequence.groups);
		assertEquals(12, sequence.leftItem);
		assertEquals(16472, sequence.rightItem);
		assertEquals(3, sequence.frames[0].primary);
		assertNull(sequence.frames[1]);
		assertEquals(2, sequence.frameMap.get(9).primary);
		sequence.applyDefaults();
		assertEquals(2, sequence.idleMode);
	}

	@Test
	void decodesExtendedLayout() {
		Sequence sequence = new Sequence();
		sequence.decodeExtended(new ByteBuffer(new Bytes().b(1).s(1).s(4).s(7).s(5).b(3, 1, 2).b(6).i(0x8000ffff).b(7).s(12)
				.b(249, 2, 0, 0).s(5).i(77).b(1, 0).s(6).b('h', 'i', 0).b(0).get()));
		assertArrayEquals(new int[] {8005 << 16 | 7}, sequence.frameIds);
		assertArrayEquals(new int[] {2, 9999999}, sequence.groups);
		assertEquals(-1, sequence.leftItem);
		assertEquals(100012, sequence.rightItem);
		assertEquals(77, sequence.params.getInt(5, 0));
		RuntimeException e = assertThrows(RuntimeException.class, () -> new Sequence().decodeExtended(new ByteBuffer(new byte[] {99})));
		assertEquals("Missing .seq config code:99", e.getMessage());
	}

	@Test
	void frameMovesLabelledVertices() {
		Model model = model();
		Model result = frames(1).applyFrame(model, 0);
		assertVertex(result, 0, 8, 0, 0);
		assertVertex(result, 1, 10, 6, 0);
		assertVertex(result, 2, 0, 0, 10);
		assertVertex(model, 0, 0, 0, 0);
		assertSame(model.faceAlpha, result.faceAlpha);
	}

	@Test
	void transformTypesFollowTheirRules() {
		Model model = model();
		Model turned = frames(2).applyInterpolated(model, 0);
		assertVertex(turned, 1, -10, 0, 0);
		Model scaled = frames(3).applyInterpolated(model, 0);
		assertVertex(scaled, 1, 20, 0, 0);
		assertEquals(128, scaled.faceAlpha[0]);
		assertTrue(scaled.useAlpha);
		assertEquals(0, model.faceAlpha[0]);
	}

	@Test
	void interpolatesHalfway() {
		Model result = frames(0, 1).applyInterpolated(model(), packed(0, 5, false));
		assertVertex(result, 0, 6, 0, 0);
		assertVertex(result, 1, 10, 3, 0);
		// From 512 to 1792 the shorter way is back through 0: halfway is 128, not 1152.
		assertVertex(frames(2, 5).applyInterpolated(model(), packed(0, 5, false)), 1, 5, 0, -3);
		// Fading only in the next frame is left out: the copy shares the model's alpha.
		Model model = model();
		assertEquals(0, frames(0, 3).applyInterpolated(model, packed(0, 5, false)).faceAlpha[0]);
		assertEquals(0, model.faceAlpha[0]);
	}

	@Test
	void lastFrameWrapsLoopsBackOrStops() {
		// Frames f1, f0, f1 with frameStep 2: from the last, frame 0 (f1) by wrapping, frame 1 (f0)
		// by loop-back, none for a NON_LOOPING_IDS id.
		Sequence sequence = sequence(new Bytes().b(1).s(3).s(10, 10, 10).s(1, 0, 1).s(1, 1, 1).b(2).s(2).b(0).get());
		assertEquals(8, sequence.applyInterpolated(model(), packed(2, 5, false)).vertexX[0]);
		assertEquals(6, sequence.applyInterpolated(model(), packed(2, 5, true)).vertexX[0]);
		sequence.id = 472;
		assertEquals(8, sequence.applyInterpolated(model(), packed(2, 5, true)).vertexX[0]);
	}

	@Test
	void blendsThroughGroups() {
		Sequence upper = sequence(new Bytes().b(1).s(1).s(10).s(1).s(1).b(3, 1, 1).b(0).get());
		Sequence whole = frames(0);
		for (boolean legacy : new boolean[] {false, true}) {
			Sequence.legacyBlend = legacy;
			Model result = upper.blend(model(), 0, whole, 0);
			assertVertex(result, 0, 4, 0, 0);
			assertVertex(result, 1, 10, 6, 0);
		}
		Sequence.legacyBlend = false;
		assertEquals(8, upper.blendInner(model(), 0, whole, -1).vertexX[0]);
		// Set 2 is not loaded, so this sequence's own frame 0 plays alone.
		Sequence unloaded = sequence(new Bytes().b(1).s(1).s(10).s(0).s(2).b(0).get());
		assertEquals(8, upper.blend(model(), 0, unloaded, 0).vertexX[0]);
		assertEquals(8, frames(1).blend(model(), 0, whole, 0).vertexX[0]);
	}

	@Test
	void appliesInEachOrientation() {
		int[][] expected = {{4, 0}, {0, -4}, {-4, 0}, {0, 4}};
		for (int rotation = 0; rotation < 4; rotation++) {
			for (Model result : new Model[] {frames(0).applyRotated(model(), packed(0, 0, false), rotation), frames(0).applyRotated(model(), 0, rotation)}) {
				assertVertex(result, 0, expected[rotation][0], 0, expected[rotation][1]);
				assertVertex(result, 1, 10, 0, 0);
			}
		}
	}
}
