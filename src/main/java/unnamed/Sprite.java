package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * An image of 0xRRGGBB pixels; pixel value 0 is transparent where a method says so. The program
 * has no sprite art: sprites are placeholders, one colour at a fixed size.
 */
public class Sprite {
    /** The size of every placeholder sprite. */
    public static final int PLACEHOLDER_SIZE = 32;
    private static final Map<String, Sprite> named = new HashMap<>();

    public int[] pixels;
    public int width;
    public int height;
    public int maxWidth;
    public int maxHeight;

    public Sprite(int width, int height) {
        this.pixels = new int[width * height];
        this.width = this.maxWidth = width;
        this.height = this.maxHeight = height;
    }

    /** A placeholder: PLACEHOLDER_SIZE square, all of it color. */
    public Sprite(int color) {
        this(PLACEHOLDER_SIZE, PLACEHOLDER_SIZE);
        java.util.Arrays.fill(pixels, color);
    }

    /** A placeholder colour for an id or name hash: never 0 (transparent), never too dark. */
    public static int placeholderColor(int id) {
        return 0x303030 | ((id * 0x9E3779B1) >>> 8 & 0xcfcfcf);
    }

    /** The named sprite of the sprite archive: a placeholder, the same object for each name. */
    public static Sprite get(CacheIndex archive, String name, String sub) {
        return named.computeIfAbsent(name + ":" + sub, k -> new Sprite(placeholderColor(k.hashCode())));
    }

    public Sprite copy() {
        Sprite s = new Sprite(width, height);
        System.arraycopy(pixels, 0, s.pixels, 0, pixels.length);
        return s;
    }

    /** A new sprite of w x h, nearest pixel. */
    public Sprite resize(int w, int h) {
        Sprite s = new Sprite(Math.max(0, w), Math.max(0, h));
        for (int y = 0; y < s.height; y++) {
            for (int x = 0; x < s.width; x++) {
                s.pixels[y * s.width + x] = pixels[(y * height / s.height) * width + x * width / s.width];
            }
        }
        return s;
    }

    /** Mixes each visible pixel half-way towards color. */
    public void tint(int color) {
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] != 0) {
                pixels[i] = ColorUtil.mix(pixels[i], color, 128);
            }
        }
    }

    /**
     * Copies the pixels to (x, y) inside DrawUtil's clip, blended with alpha; transparent pixels
     * (0) are skipped when skipTransparent.
     */
    private static void draw(int[] src, int w, int h, int x, int y, int alpha, boolean skipTransparent) {
        int x1 = Math.max(x, DrawUtil.clipLeft), x2 = Math.min(x + w, DrawUtil.clipRight);
        int y1 = Math.max(y, DrawUtil.clipTop), y2 = Math.min(y + h, DrawUtil.clipBottom);
        for (int py = y1; py < y2; py++) {
            for (int px = x1; px < x2; px++) {
                int p = src[(py - y) * w + px - x];
                if (p != 0 || !skipTransparent) {
                    DrawUtil.blend(py * DrawUtil.width + px, p, alpha);
                }
            }
        }
    }

    /** Every pixel, opaque. */
    public void draw(int x, int y) {
        draw(pixels, width, height, x, y, 255, false);
    }

    public void drawSprite(int x, int y) {
        draw(x, y);
    }

    public void drawImage(int x, int y) {
        draw(x, y);
    }

    /** The visible pixels, opaque. */
    public void drawTransparent(int x, int y) {
        draw(pixels, width, height, x, y, 255, true);
    }

    /** The visible pixels blended with alpha (0 to 255). */
    public void drawTranslucent(int x, int y, int alpha) {
        draw(pixels, width, height, x, y, alpha, true);
    }

    public void drawWithAlpha(int x, int y, int alpha) {
        drawTranslucent(x, y, alpha);
    }

    public void drawAlphaTransparent(int x, int y, int alpha) {
        drawTranslucent(x, y, alpha);
    }

    public void drawBlended(int x, int y, int alpha) {
        drawTranslucent(x, y, alpha);
    }

    /** Blended with alpha; the transparent pixels skipped when skipTransparent, else drawn. */
    public void drawAlpha(int x, int y, int alpha, boolean skipTransparent) {
        draw(pixels, width, height, x, y, alpha, skipTransparent);
    }

    /** Brightened, for the slot under the mouse. */
    public void drawHover(int x, int y) {
        drawTransparent(x, y);
        Sprite s = copy();
        s.tint(0xffffff);
        s.drawTranslucent(x, y, 96);
    }

    /**
     * A 1 px outline of color around the visible pixels, with the sprite itself drawn inside it
     * when withSprite.
     */
    public void drawHighlight(int x, int y, int color, boolean withSprite) {
        if (withSprite) {
            drawTransparent(x, y);
        }
        int[] outline = new int[(width + 2) * (height + 2)];
        for (int py = -1; py <= height; py++) {
            for (int px = -1; px <= width; px++) {
                if (!visible(px, py) && (visible(px - 1, py) || visible(px + 1, py) || visible(px, py - 1) || visible(px, py + 1))) {
                    outline[(py + 1) * (width + 2) + px + 1] = color;
                }
            }
        }
        draw(outline, width + 2, height + 2, x - 1, y - 1, 255, true);
    }

    public void drawHighlightAlt(int x, int y, int color) {
        drawHighlight(x, y, color, true);
    }

    private boolean visible(int x, int y) {
        return x >= 0 && y >= 0 && x < width && y < height && pixels[y * width + x] != 0;
    }

    /** Stretched across to length px wide. */
    public void drawHorizontal(int x, int y, int length) {
        resize(length, height).drawTransparent(x, y);
    }

    /** Stretched down to length px high. */
    public void drawVertical(int x, int y, int length) {
        resize(width, length).drawTransparent(x, y);
    }
}
