/*
 * Advances camera paths step by step and checks the positions they report. It covers linear moves
 * under every easing type, arcs that keep their radius and end on the end point, and yaw
 * interpolation.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CameraPathTest {
	@Test
	void everyEasingRunsFromStartToEnd() {
		// Types outside 0-27 fall back to the linear 0.
		for (int type = -1; type <= 28; ++type) {
			// Types 0 to 27 cycle through three kinds by type % 3: linear, easing in, which lags
			// behind halfway, and easing out, which runs ahead.
			int kind = type < 0 || type > 27 ? 0 : type % 3;
			// Runs from (0, 0, 0) to (1000, 2000, -1000) over 10 steps.
			LinearCameraPath path = new LinearCameraPath(0, 0, 0, 1000, 2000, -1000, 10, type);
			assertEquals(0, path.getCameraX());
			for (int i = 0; i < 5; ++i) {
				path.advance();
			}

			int middle = path.getCameraX();
			if (kind == 0) {
				// After 5 of 10 steps a linear path is exactly halfway: 1000 * 5 / 10 = 500.
				assertEquals(500, middle, "type " + type);
			} else if (kind == 1) {
				assertTrue(middle < 500, "in, type " + type);
			} else {
				assertTrue(middle > 500, "out, type " + type);
			}

			// Eleven steps in all, one more than the path's length, and the path stays on the end
			// point.
			for (int i = 0; i < 6; ++i) {
				path.advance();
			}
			assertEquals(1000, path.getCameraX());
			assertEquals(2000, path.getCameraY());
			assertEquals(-1000, path.getCameraZ());
		}

		assertEquals(0.25, Easing.ease(1, 2, 4), 1e-9);
		assertEquals(0.75, Easing.ease(1, 2, 5), 1e-9);
		assertEquals(0.125, Easing.ease(1, 2, 7), 1e-9);
	}

	@Test
	void arcKeepsItsRadiusAndEndsAtTheEndPoint() {
		// The path lies on a circle of radius 100 about the origin in X and Z and passes from x
		// 100 to x -100 by way of z 100.
		ArcCameraPath arc = new ArcCameraPath(100, 0, 0, -100, 0, 50, 0, 100, 4, 0);
		for (int step = 0; step <= 4; ++step) {
			int x = arc.getCameraX();
			int z = arc.getCameraZ();
			// A tolerance of one unit allows for rounding to ints.
			assertEquals(100.0, Math.hypot(x, z), 1.0);
			if (step == 2) {
				assertEquals(100, z, "halfway it passes the mid point");
			}
			arc.advance();
		}
		assertEquals(-100, arc.getCameraX());
		assertEquals(0, arc.getCameraZ());
		assertEquals(50, arc.getCameraY());

		// Start and mid share Z; the long way round from 0 through the mid point at π to π/2.
		ArcCameraPath level = new ArcCameraPath(100, 0, 0, 0, 100, 0, -100, 0, 4, 0);
		level.advance();
		level.advance();
		// Halfway round, the angle is 225 degrees, and 100 * cos 225° = -70.7 rounds to -71 on
		// both axes.
		assertEquals(-71, level.getCameraX());
		assertEquals(-71, level.getCameraZ());
		level.advance();
		level.advance();
		assertEquals(0, level.getCameraX());
		assertEquals(100, level.getCameraZ());

		// The three points lie on one line, so there is no circle, and the path reports x 20, z 20
		// before any step.
		ArcCameraPath line = new ArcCameraPath(0, 0, 0, 20, 20, 0, 10, 10, 4, 0);
		assertEquals(20, line.getCameraX());
		assertEquals(20, line.getCameraZ());
	}

	@Test
	void yawInterpolatesTheRawValues() {
		YawCameraPath yaw = new YawCameraPath(10, 350, 4, 0);
		yaw.advance();
		yaw.advance();
		// The yaw is the plain average, (10 + 350) / 2 = 180, not the short 20-degree turn through
		// 0.
		assertEquals(180, yaw.getCameraYaw());
		yaw.advance();
		yaw.advance();
		assertEquals(350, yaw.getCameraYaw());
	}
}
