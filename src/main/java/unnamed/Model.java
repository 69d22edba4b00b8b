package unnamed;

import net.runelite.rs.api.RSFrames;
import net.runelite.rs.api.RSModel;

/**
 * A model: vertices, triangle faces with an alpha each (0 opaque to 255 unseen), and a label on
 * every vertex and face that frames and bones address. Angles are in 2048 units to a turn; a turn
 * about z, x or y (in that order) maps (x, y, z) to (x c + y s, y c - x s, z), (x, y c - z s,
 * y s + z c) and (x c + z s, y, z c - x s).
 * <p>
 * Frames ({@link #applyFrame}): each transform of a frame names a transform of its frame base,
 * whose type and labels say what it does to the labelled vertices (faces for type 5):
 * <ul>
 * <li>0 origin: the pivot becomes the mean of the labelled vertices plus (x, y, z); moves nothing;</li>
 * <li>1 translate: adds (x, y, z);</li>
 * <li>2 rotate: turns about the pivot by z, x, then y;</li>
 * <li>3 scale: scales about the pivot by x / 128, y / 128, z / 128;</li>
 * <li>5 alpha: adds 8 x to the faces' alpha, kept within 0 to 255.</li>
 * </ul>
 * Masks ({@link #applyFrameMasked}, {@link #applyFrameBlend}): {@code groups} is a rising list of
 * labels ended by the sentinel 9999999, which stops the walk as it is above every label (null
 * groups hold every label). A transform acts only on its labels that are in groups (flag false)
 * or not in groups (flag true); origins take all their labels, as they move nothing.
 * <p>
 * Interpolation ({@link #interpolateFrames}): each transform's values go from this frame's toward
 * the next frame's by elapsed / length (a transform a frame lacks counts as 0, or 128 for scale;
 * rotations take the shorter way round). Alpha transforms only the next frame has are left out,
 * since the copy may share the alpha array. Without a next frame on the same base, or with a
 * length below 1, the frame is applied alone.
 * <p>
 * Skeletons ({@link #applySkeleton}, {@link #applySkeletonBlend}): bone i moves the vertices of
 * label i. A frame gives each bone a local transform (turn about its pivot, then translate); a
 * bone's full transform is its parent's full transform after its own local one. A blend pass
 * selects the bones whose mask entry differs from {@code otherSide} (all bones with no mask): an
 * unselected bone adds no local transform, and its vertices follow the selected bones above it
 * only when {@code carry} is set. Sequence.blendInner runs its own sequence (whose mask it is)
 * with otherSide false and the second sequence with otherSide true and carry set, so each poses its own side and the
 * second pass carries the first pass's bones along with the parents it moves.
 */
public class Model implements RSModel {
	public int[] vertexX;
	public int[] vertexY;
	public int[] vertexZ;
	public int[] faceA;
	public int[] faceB;
	public int[] faceC;
	public int[] faceAlpha;
	/** Per label: the vertices, and the faces, that carry it. */
	int[][] vertexGroups;
	int[][] faceGroups;
	public boolean noRotate;
	public boolean useAlpha;
	/** The bounds of calculateBoundsCylinder: highest point above y 0, lowest below, radius about the y axis. */
	public int height;
	public int bottomY;
	public int radius;
	private boolean boundsValid;
	private int originX;
	private int originY;
	private int originZ;

	public Model(int[] x, int[] y, int[] z, int[] a, int[] b, int[] c, int[] vertexLabels, int[] faceLabels) {
		vertexX = x;
		vertexY = y;
		vertexZ = z;
		faceA = a;
		faceB = b;
		faceC = c;
		faceAlpha = new int[a.length];
		vertexGroups = groups(vertexLabels);
		faceGroups = groups(faceLabels);
	}

	private Model(Model model, boolean shareAlpha) {
		vertexX = model.vertexX.clone();
		vertexY = model.vertexY.clone();
		vertexZ = model.vertexZ.clone();
		faceA = model.faceA;
		faceB = model.faceB;
		faceC = model.faceC;
		faceAlpha = shareAlpha ? model.faceAlpha : model.faceAlpha.clone();
		vertexGroups = model.vertexGroups;
		faceGroups = model.faceGroups;
		useAlpha = model.useAlpha;
	}

	private static int[][] groups(int[] labels) {
		int[] counts = new int[0];
		for (int label : labels) {
			if (label >= counts.length) {
				counts = java.util.Arrays.copyOf(counts, label + 1);
			}
			counts[label]++;
		}
		int[][] groups = new int[counts.length][];
		for (int label = 0; label < counts.length; label++) {
			groups[label] = new int[counts[label]];
			counts[label] = 0;
		}
		for (int i = 0; i < labels.length; i++) {
			groups[labels[i]][counts[labels[i]]++] = i;
		}
		return groups;
	}

	/**
	 * A copy whose vertices can move without changing this model. It shares the alpha array when
	 * shareAlpha is set (the frame leaves alpha alone).
	 */
	public Model copy(boolean shareAlpha) {
		return new Model(this, shareAlpha);
	}

	public Model copyAlt(boolean shareAlpha) {
		return copy(shareAlpha);
	}

	public Model copyAnimated(boolean shareAlpha) {
		return copy(shareAlpha);
	}

	public Model copyPlain(boolean shareAlpha) {
		return copy(shareAlpha);
	}

	public void applyFrame(FrameSet set, int frame) {
		apply(set.frames[frame], null, false);
	}

	public void applyFrameMasked(FrameSet set, int frame, int[] groups, boolean outside) {
		apply(set.frames[frame], groups, outside);
	}

	/**
	 * The first frame on the labels in groups, the second on the others.
	 */
	public void applyFrameBlend(FrameSet set, int frame, FrameSet secondSet, int secondFrame, int[] groups) {
		apply(set.frames[frame], groups, false);
		apply(secondSet.frames[secondFrame], groups, true);
	}

	private void apply(FrameSet.FrameData data, int[] groups, boolean outside) {
		for (int i = 0; i < data.indices.length; i++) {
			transform(data.base, data.indices[i], data.x[i], data.y[i], data.z[i], groups, outside);
		}
	}

	public void interpolateFrames(RSFrames frames, int frame, FrameSet next, int nextFrame, int elapsed, int length) {
		FrameSet.FrameData from = ((FrameSet) frames).frames[frame];
		FrameSet.FrameData to = next == null || nextFrame < 0 ? null : next.frames[nextFrame];
		if (to == null || to.base.getId() != from.base.getId() || length < 1) {
			apply(from, null, false);
			return;
		}
		int i = 0;
		int j = 0;
		while (i < from.indices.length || j < to.indices.length) {
			int fromIndex = i < from.indices.length ? from.indices[i] : Integer.MAX_VALUE;
			int toIndex = j < to.indices.length ? to.indices[j] : Integer.MAX_VALUE;
			int index = Math.min(fromIndex, toIndex);
			int type = from.base.types[index];
			int rest = type == 3 ? 128 : 0;
			int x0 = rest, y0 = rest, z0 = rest, x1 = rest, y1 = rest, z1 = rest;
			if (fromIndex == index) {
				x0 = from.x[i];
				y0 = from.y[i];
				z0 = from.z[i++];
			}
			if (toIndex == index) {
				x1 = to.x[j];
				y1 = to.y[j];
				z1 = to.z[j++];
			}
			if (type != 5 || fromIndex == index) {
				transform(from.base, index, between(type, x0, x1, elapsed, length), between(type, y0, y1, elapsed, length),
						between(type, z0, z1, elapsed, length), null, false);
			}
		}
	}

	private static int between(int type, int from, int to, int elapsed, int length) {
		int delta = to - from;
		if (type == 2) {
			delta = (delta + 1024 & 2047) - 1024;
		}
		return from + delta * elapsed / length;
	}

	private void transform(SkeletonDefinition base, int index, int x, int y, int z, int[] groups, boolean outside) {
		int type = base.types[index];
		int[] labels = base.typeLists[index];
		if (type == 0) {
			long sumX = 0, sumY = 0, sumZ = 0;
			int count = 0;
			for (int label : labels) {
				for (int v : label < vertexGroups.length ? vertexGroups[label] : new int[0]) {
					sumX += vertexX[v];
					sumY += vertexY[v];
					sumZ += vertexZ[v];
					count++;
				}
			}
			originX = x + (count == 0 ? 0 : (int) (sumX / count));
			originY = y + (count == 0 ? 0 : (int) (sumY / count));
			originZ = z + (count == 0 ? 0 : (int) (sumZ / count));
			return;
		}
		double[] point = new double[3];
		for (int label : labels) {
			if (groups != null && inGroups(groups, label) == outside || groups == null && outside) {
				continue;
			}
			if (type == 5) {
				for (int f : label < faceGroups.length ? faceGroups[label] : new int[0]) {
					faceAlpha[f] = Math.max(0, Math.min(255, faceAlpha[f] + x * 8));
					useAlpha |= faceAlpha[f] > 0;
				}
				continue;
			}
			for (int v : label < vertexGroups.length ? vertexGroups[label] : new int[0]) {
				if (type == 1) {
					vertexX[v] += x;
					vertexY[v] += y;
					vertexZ[v] += z;
				} else if (type == 2) {
					point[0] = vertexX[v] - originX;
					point[1] = vertexY[v] - originY;
					point[2] = vertexZ[v] - originZ;
					turn(point, x, y, z);
					vertexX[v] = originX + (int) Math.round(point[0]);
					vertexY[v] = originY + (int) Math.round(point[1]);
					vertexZ[v] = originZ + (int) Math.round(point[2]);
				} else if (type == 3) {
					vertexX[v] = originX + (vertexX[v] - originX) * x / 128;
					vertexY[v] = originY + (vertexY[v] - originY) * y / 128;
					vertexZ[v] = originZ + (vertexZ[v] - originZ) * z / 128;
				}
			}
		}
	}

	private static boolean inGroups(int[] groups, int label) {
		for (int group : groups) {
			if (group > label) {
				return false;
			}
			if (group == label) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Turns point by z, then x, then y.
	 */
	static void turn(double[] point, int x, int y, int z) {
		double s, c, t;
		if (z != 0) {
			s = Math.sin(z * Math.PI / 1024);
			c = Math.cos(z * Math.PI / 1024);
			t = point[0] * c + point[1] * s;
			point[1] = point[1] * c - point[0] * s;
			point[0] = t;
		}
		if (x != 0) {
			s = Math.sin(x * Math.PI / 1024);
			c = Math.cos(x * Math.PI / 1024);
			t = point[1] * c - point[2] * s;
			point[2] = point[1] * s + point[2] * c;
			point[1] = t;
		}
		if (y != 0) {
			s = Math.sin(y * Math.PI / 1024);
			c = Math.cos(y * Math.PI / 1024);
			t = point[0] * c + point[2] * s;
			point[2] = point[2] * c - point[0] * s;
			point[0] = t;
		}
	}

	public void applySkeleton(Skeleton skeleton, int frame) {
		applySkeletonBlend(skeleton.boneSet, skeleton, frame, null, false, true);
	}

	public void applySkeletonBlend(BoneSet bones, Skeleton skeleton, int frame, boolean[] mask, boolean otherSide, boolean carry) {
		if (bones == null || frame < 0 || frame >= skeleton.frames.length) {
			return;
		}
		int[] pose = skeleton.frames[frame];
		// Per bone its full transform: rows x, y, z of a 3x3 matrix, each followed by a translation.
		double[][] full = new double[bones.count][];
		for (int b = 0; b < bones.count; b++) {
			boolean selected = mask == null || (b < mask.length && mask[b]) != otherSide;
			double[] parent = bones.parent[b] < b ? full[bones.parent[b]] : null;
			double[] m = parent;
			if (selected && b < skeleton.boneCount) {
				m = local(bones, b, pose);
				if (parent != null) {
					m = compose(parent, m);
				}
			}
			full[b] = m;
			if (m != null && (selected || carry) && b < vertexGroups.length) {
				for (int v : vertexGroups[b]) {
					double x = vertexX[v], y = vertexY[v], z = vertexZ[v];
					vertexX[v] = (int) Math.round(m[0] * x + m[1] * y + m[2] * z + m[3]);
					vertexY[v] = (int) Math.round(m[4] * x + m[5] * y + m[6] * z + m[7]);
					vertexZ[v] = (int) Math.round(m[8] * x + m[9] * y + m[10] * z + m[11]);
				}
			}
		}
	}

	private static double[] local(BoneSet bones, int b, int[] pose) {
		double[] m = new double[12];
		double[] pivot = {bones.pivotX[b], bones.pivotY[b], bones.pivotZ[b]};
		double[] turned = pivot.clone();
		turn(turned, pose[b * 6], pose[b * 6 + 1], pose[b * 6 + 2]);
		for (int axis = 0; axis < 3; axis++) {
			double[] unit = new double[3];
			unit[axis] = 1;
			turn(unit, pose[b * 6], pose[b * 6 + 1], pose[b * 6 + 2]);
			for (int row = 0; row < 3; row++) {
				m[row * 4 + axis] = unit[row];
			}
		}
		for (int row = 0; row < 3; row++) {
			m[row * 4 + 3] = pivot[row] - turned[row] + pose[b * 6 + 3 + row];
		}
		return m;
	}

	/**
	 * The transform that applies second, then first.
	 */
	private static double[] compose(double[] first, double[] second) {
		double[] m = new double[12];
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 4; col++) {
				double sum = col == 3 ? first[row * 4 + 3] : 0;
				for (int k = 0; k < 3; k++) {
					sum += first[row * 4 + k] * second[k * 4 + col];
				}
				m[row * 4 + col] = sum;
			}
		}
		return m;
	}

	/**
	 * A quarter turn about the y axis: (x, z) becomes (z, -x).
	 */
	public void rotate90() {
		for (int v = 0; v < vertexX.length; v++) {
			int x = vertexX[v];
			vertexX[v] = vertexZ[v];
			vertexZ[v] = -x;
		}
		resetBounds();
	}

	public void rotate180() {
		for (int v = 0; v < vertexX.length; v++) {
			vertexX[v] = -vertexX[v];
			vertexZ[v] = -vertexZ[v];
		}
		resetBounds();
	}

	/**
	 * Three quarter turns about the y axis: (x, z) becomes (-z, x).
	 */
	public void rotate270() {
		for (int v = 0; v < vertexX.length; v++) {
			int x = vertexX[v];
			vertexX[v] = -vertexZ[v];
			vertexZ[v] = x;
		}
		resetBounds();
	}

	public void rs$rotateY90Ccw() {
		rotate90();
	}

	public void rs$rotateY270Ccw() {
		rotate270();
	}

	public void resetBounds() {
		boundsValid = false;
	}

	public void calculateBoundsCylinder() {
		if (boundsValid) {
			return;
		}
		height = 0;
		bottomY = 0;
		long radiusSquared = 0;
		for (int v = 0; v < vertexX.length; v++) {
			height = Math.max(height, -vertexY[v]);
			bottomY = Math.max(bottomY, vertexY[v]);
			radiusSquared = Math.max(radiusSquared, (long) vertexX[v] * vertexX[v] + (long) vertexZ[v] * vertexZ[v]);
		}
		radius = (int) Math.ceil(Math.sqrt(radiusSquared));
		boundsValid = true;
	}

	/**
	 * Draws the model through the renderer stand-in, {@link Projection#draw}.
	 */
	public void renderAt(int offsetX, int offsetY, int pitch, int yaw, int cameraY, int cameraZ) {
		Projection.draw(this, offsetX, offsetY, pitch, yaw, cameraY, cameraZ);
	}
}
