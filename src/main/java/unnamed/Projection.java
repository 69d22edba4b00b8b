package unnamed;

/**
 * Stand-in for the 3D renderer, which the project does not have: it projects a model's vertices
 * and draws each face's edges as lines of pixels through DrawUtil. Angles are in 2048 units to a
 * turn; sin and cos hold 65536 times the sine and cosine of each.
 */
public class Projection {

    public static final int[] sin = new int[2048];
    public static final int[] cos = new int[2048];
    public static final Renderer renderer = new Renderer();
    static int centerX;
    static int centerY;
    /** Whether face alpha is drawn (the renderer turns it on for models that use alpha). */
    static boolean depth;

    static {
        for (int i = 0; i < 2048; i++) {
            sin[i] = (int) (65536 * Math.sin(i * Math.PI / 1024));
            cos[i] = (int) (65536 * Math.cos(i * Math.PI / 1024));
        }
    }

    /** Centres projection on the middle of DrawUtil's clip. */
    public static void resetViewport() {
        setModelCenter((DrawUtil.clipLeft + DrawUtil.clipRight) / 2, (DrawUtil.clipTop + DrawUtil.clipBottom) / 2);
    }

    public static void setModelCenter(int x, int y) {
        centerX = x;
        centerY = y;
    }

    public static void setDepth(boolean on) {
        depth = on;
    }

    /**
     * Draws the model turned by yaw about y, then by pitch about x, moved by (offsetX, offsetY)
     * and placed as far from the eye as the camera offset (cameraY, cameraZ) is long. Faces with
     * alpha are blended while depth is on; fully transparent ones are not drawn.
     */
    static void draw(Model model, int offsetX, int offsetY, int pitch, int yaw, int cameraY, int cameraZ) {
        int count = model.vertexX.length;
        int[] screenX = new int[count];
        int[] screenY = new int[count];
        boolean[] visible = new boolean[count];
        double distance = Math.hypot(cameraY, cameraZ);
        for (int v = 0; v < count; v++) {
            double[] point = {model.vertexX[v], model.vertexY[v], model.vertexZ[v]};
            Model.turn(point, 0, yaw, 0);
            Model.turn(point, pitch, 0, 0);
            double z = point[2] + distance;
            visible[v] = z >= 1;
            if (visible[v]) {
                screenX[v] = centerX + (int) ((point[0] + offsetX) * 512 / z);
                screenY[v] = centerY + (int) ((point[1] + offsetY) * 512 / z);
            }
        }
        for (int f = 0; f < model.faceA.length; f++) {
            int alpha = depth ? 255 - model.faceAlpha[f] : 255;
            int a = model.faceA[f], b = model.faceB[f], c = model.faceC[f];
            if (alpha > 0 && visible[a] && visible[b] && visible[c]) {
                line(screenX[a], screenY[a], screenX[b], screenY[b], alpha);
                line(screenX[b], screenY[b], screenX[c], screenY[c], alpha);
                line(screenX[c], screenY[c], screenX[a], screenY[a], alpha);
            }
        }
    }

    private static void line(int x1, int y1, int x2, int y2, int alpha) {
        int steps = Math.max(1, Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1)));
        for (int i = 0; i <= steps; i++) {
            DrawUtil.fillRectAlpha(x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps, 1, 1, 0xffffff, alpha);
        }
    }

    /** The depth state of the renderer. */
    public static class Renderer {
        public void resetDepth() {
            depth = false;
        }
    }
}
