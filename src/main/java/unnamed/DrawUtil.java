package unnamed;

/**
 * The 2D rasteriser: one int pixel buffer (0xRRGGBB) and a clip rectangle. clipLeft and clipTop
 * are the first pixels drawn; clipRight and clipBottom are one past the last. Every method draws
 * only inside the clip.
 */
public class DrawUtil {
    public static int[] pixels = new int[765 * 503];
    public static int width = 765;
    public static int height = 503;
    public static int clipLeft;
    public static int clipTop;
    public static int clipRight = 765;
    public static int clipBottom = 503;

    /** A new buffer of width x height, the clip the whole of it. */
    public static void init(int w, int h) {
        pixels = new int[w * h];
        width = w;
        height = h;
        resetClip(0, 0, w, h);
    }

    /** Narrows the clip to (x1, y1)-(x2, y2) within the current clip. */
    public static void setClip(int x1, int y1, int x2, int y2) {
        resetClip(Math.max(x1, clipLeft), Math.max(y1, clipTop), Math.min(x2, clipRight), Math.min(y2, clipBottom));
    }

    /** Sets the clip to (x1, y1)-(x2, y2), kept inside the buffer. */
    public static void resetClip(int x1, int y1, int x2, int y2) {
        clipLeft = Math.max(0, x1);
        clipTop = Math.max(0, y1);
        clipRight = Math.min(width, x2);
        clipBottom = Math.min(height, y2);
    }

    /** Blends colour over the pixel at index i with alpha 0 (nothing) to 255 (opaque). */
    public static void blend(int i, int color, int alpha) {
        if (alpha >= 255) {
            pixels[i] = color;
            return;
        }
        if (alpha <= 0) {
            return;
        }
        int inv = 256 - alpha;
        int a = alpha + 1;
        int p = pixels[i];
        pixels[i] = ((((color & 0xff00ff) * a + (p & 0xff00ff) * inv) >>> 8) & 0xff00ff)
                | ((((color & 0xff00) * a + (p & 0xff00) * inv) >>> 8) & 0xff00);
    }

    public static void fillRectAlpha(int x, int y, int w, int h, int color, int alpha) {
        int x1 = Math.max(x, clipLeft), x2 = Math.min(x + w, clipRight);
        int y1 = Math.max(y, clipTop), y2 = Math.min(y + h, clipBottom);
        for (int py = y1; py < y2; py++) {
            for (int px = x1, i = py * width + x1; px < x2; px++, i++) {
                blend(i, color, alpha);
            }
        }
    }

    public static void fillRect(int x, int y, int w, int h, int color) {
        fillRectAlpha(x, y, w, h, color, 255);
    }

    public static void fillRectTranslucent(int x, int y, int w, int h, int color, int alpha) {
        fillRectAlpha(x, y, w, h, color, alpha);
    }

    /** A 1 px outline of the w x h rectangle with an alpha. */
    public static void drawRectAlpha(int x, int y, int w, int h, int color, int alpha) {
        if (w <= 0 || h <= 0) {
            return;
        }
        fillRectAlpha(x, y, w, 1, color, alpha);
        if (h > 1) {
            fillRectAlpha(x, y + h - 1, w, 1, color, alpha);
        }
        fillRectAlpha(x, y + 1, 1, h - 2, color, alpha);
        if (w > 1) {
            fillRectAlpha(x + w - 1, y + 1, 1, h - 2, color, alpha);
        }
    }

    public static void drawRect(int x, int y, int w, int h, int color) {
        drawRectAlpha(x, y, w, h, color, 255);
    }

    public static void drawRectFade(int x, int y, int w, int h, int color, int alpha) {
        drawRectAlpha(x, y, w, h, color, alpha);
    }

    /** A horizontal line length long and lineWidth thick. */
    public static void drawHorizontalLine(int x, int y, int length, int color, int lineWidth) {
        fillRect(x, y, length, Math.max(1, lineWidth), color);
    }

    /** A vertical line length long and lineWidth thick. */
    public static void drawVerticalLine(int x, int y, int length, int color, int lineWidth) {
        fillRect(x, y, Math.max(1, lineWidth), length, color);
    }

    /** A filled bar width x height at (x, y); note the argument order. */
    public static void drawLine(int height, int y, int x, int color, int width) {
        fillRect(x, y, width, height, color);
    }

    /** The two 1 px vertical edges of a bar width x height at (x, y). */
    public static void drawVerticalBar(int x, int width, int height, int color, int y) {
        fillRect(x, y, 1, height, color);
        fillRect(x + width - 1, y, 1, height, color);
    }

    /**
     * A vertical gradient from topColor (alpha topAlpha) on the first row to bottomColor (alpha
     * bottomAlpha) on the last.
     */
    public static void fillGradient(int x, int y, int w, int h, int topColor, int bottomColor, int topAlpha, int bottomAlpha) {
        for (int row = 0; row < h; row++) {
            int f = h > 1 ? row * 256 / (h - 1) : 0;
            int color = ColorUtil.mix(topColor, bottomColor, f);
            fillRectAlpha(x, y + row, w, 1, color, topAlpha + (bottomAlpha - topAlpha) * f / 256);
        }
    }

    /** Turns the pixels grey: amount 0 leaves them, 255 makes them fully grey. */
    public static void fillGrayScale(int x, int y, int w, int h, double amount) {
        int x1 = Math.max(x, clipLeft), x2 = Math.min(x + w, clipRight);
        int y1 = Math.max(y, clipTop), y2 = Math.min(y + h, clipBottom);
        int alpha = (int) Math.max(0, Math.min(255, amount));
        for (int py = y1; py < y2; py++) {
            for (int i = py * width + x1, end = py * width + x2; i < end; i++) {
                int p = pixels[i];
                int grey = (((p >> 16) & 0xff) * 77 + ((p >> 8) & 0xff) * 151 + (p & 0xff) * 28) >> 8;
                blend(i, grey << 16 | grey << 8 | grey, alpha);
            }
        }
    }

    /** A filled ellipse inside the w x h box at (x, y) with an alpha. */
    public static void fillPie(int x, int y, int w, int h, int color, int alpha) {
        if (w <= 0 || h <= 0) {
            return;
        }
        double rx = w / 2.0, ry = h / 2.0;
        for (int row = 0; row < h; row++) {
            double dy = (row + 0.5 - ry) / ry;
            int half = (int) Math.round(rx * Math.sqrt(Math.max(0, 1 - dy * dy)));
            fillRectAlpha(x + (int) rx - half, y + row, half * 2 + (w & 1), 1, color, alpha);
        }
    }

    /**
     * A rectangle with corners rounded by radius, filled with fillColor at alpha and outlined
     * with borderColor.
     */
    public static void fillRoundRect(int x, int y, int w, int h, int radius, int borderColor, int fillColor, int alpha) {
        radius = Math.max(0, Math.min(radius, Math.min(w, h) / 2));
        for (int row = 0; row < h; row++) {
            int inset = 0;
            int d = row < radius ? radius - row : row >= h - radius ? row - (h - radius - 1) : 0;
            if (d > 0) {
                inset = radius - (int) Math.round(Math.sqrt(radius * radius - (d - 0.5) * (d - 0.5)));
            }
            boolean edge = row == 0 || row == h - 1;
            fillRectAlpha(x + inset, y + row, w - inset * 2, 1, edge ? borderColor : fillColor, edge ? 255 : alpha);
            if (!edge) {
                fillRect(x + inset, y + row, 1, 1, borderColor);
                fillRect(x + w - inset - 1, y + row, 1, 1, borderColor);
            }
        }
    }

    /** The 2D buffer keeps no depth: models are drawn in call order, so there is nothing to do. */
    public static void enableDepth() {
    }
}
