package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A bitmap font: the glyphs of a java.awt font, drawn once into masks and then drawn into
 * DrawUtil's pixels. y is the baseline. Text may hold tags: {@code <col=rrggbb>} and
 * {@code </col>} change the colour, {@code <br>} starts a new line, {@code <trans=n>} and
 * {@code </trans>} set the alpha, {@code <lt>} and {@code <gt>} print '<' and '>'; other tags
 * ({@code <u>}, {@code <shad=..>}, {@code <img=..>}, ...) are read and not printed.
 */
public class BaseFont {
    private static final Pattern TAG = Pattern.compile("/?[a-z]+(=[^<>]*)?");

    /** Pixels from one baseline to the next. */
    public int lineHeight;
    private final int ascent;
    private final int cellHeight;
    private final int[] advances = new int[256];
    private final int[] cellWidths = new int[256];
    /** Per character, cellWidths[c] x cellHeight booleans; the cell starts 1 px left of the pen. */
    private final boolean[][] masks = new boolean[256][];

    public BaseFont(String name, int style, int size) {
        java.awt.Font awt = new java.awt.Font(name, style, size);
        BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D pg = probe.createGraphics();
        java.awt.FontMetrics fm = pg.getFontMetrics(awt);
        pg.dispose();
        ascent = fm.getAscent();
        cellHeight = fm.getAscent() + fm.getDescent();
        lineHeight = fm.getAscent() + 1;
        for (int c = 32; c < 256; c++) {
            int advance = fm.charWidth((char) c);
            int cw = advance + 3;
            BufferedImage img = new BufferedImage(cw, cellHeight, BufferedImage.TYPE_BYTE_GRAY);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            g.setFont(awt);
            g.setColor(java.awt.Color.WHITE);
            g.drawString(String.valueOf((char) c), 1, ascent);
            g.dispose();
            boolean[] mask = new boolean[cw * cellHeight];
            for (int y = 0; y < cellHeight; y++) {
                for (int x = 0; x < cw; x++) {
                    mask[y * cw + x] = (img.getRaster().getSample(x, y, 0) & 0xff) >= 128;
                }
            }
            advances[c] = advance;
            cellWidths[c] = cw;
            masks[c] = mask;
        }
    }

    private static int glyph(char c) {
        return c < 32 || c > 255 ? '?' : c;
    }

    /** The tag starting at index i (which holds '<'), or null when it is not a tag. */
    private static String tagAt(String text, int i) {
        int end = text.indexOf('>', i);
        if (end == -1) {
            return null;
        }
        String tag = text.substring(i + 1, end);
        return TAG.matcher(tag).matches() ? tag : null;
    }

    /** The lines of text as split by {@code <br>}. */
    private static List<String> splitLines(String text) {
        List<String> lines = new ArrayList<>();
        int start = 0;
        int at;
        while ((at = text.indexOf("<br>", start)) != -1) {
            lines.add(text.substring(start, at));
            start = at + 4;
        }
        lines.add(text.substring(start));
        return lines;
    }

    /** The width in pixels of the widest line, tags not counted. */
    public int getTextWidth(String text) {
        int max = 0;
        for (String line : splitLines(text)) {
            int w = 0;
            for (int i = 0; i < line.length(); i++) {
                char c = line.charAt(i);
                String tag = c == '<' ? tagAt(line, i) : null;
                if (tag != null) {
                    i += tag.length() + 1;
                    if (tag.equals("lt") || tag.equals("gt")) {
                        w += advances[tag.equals("lt") ? '<' : '>'];
                    }
                } else {
                    w += advances[glyph(c)];
                }
            }
            max = Math.max(max, w);
        }
        return max;
    }

    /**
     * Splits text into lines no wider than width, breaking at spaces (a single word wider than
     * width keeps a line of its own) and at every {@code <br>}.
     */
    public List<String> wrap(String text, int width) {
        List<String> out = new ArrayList<>();
        for (String line : splitLines(text)) {
            String current = "";
            for (String word : line.split(" ", -1)) {
                String next = current.isEmpty() ? word : current + " " + word;
                if (!current.isEmpty() && getTextWidth(next) > width) {
                    out.add(current);
                    current = word;
                } else {
                    current = next;
                }
            }
            out.add(current);
        }
        return out;
    }

    /** The number of lines text wraps to at width. */
    public int wrapLines(String text, int width) {
        return wrap(text, width).size();
    }

    /**
     * Draws text with its tags. Each line starts at x (or is centred on x when centred) and the
     * next line is lineStep below. shadow is the colour drawn 1 px down and right, or -1 for
     * none. alpha is 0 to 255.
     */
    protected void render(String text, int x, int y, int color, int shadow, int alpha, boolean centred, int lineStep) {
        if (text == null) {
            return;
        }
        int base = color;
        for (String line : splitLines(text)) {
            int px = centred ? x - getTextWidth(line) / 2 : x;
            for (int i = 0; i < line.length(); i++) {
                char c = line.charAt(i);
                String tag = c == '<' ? tagAt(line, i) : null;
                if (tag != null) {
                    i += tag.length() + 1;
                    if (tag.startsWith("col=")) {
                        color = parseHex(tag.substring(4), color);
                    } else if (tag.equals("/col")) {
                        color = base;
                    } else if (tag.startsWith("trans=")) {
                        alpha = parseInt(tag.substring(6), alpha);
                    } else if (tag.equals("/trans")) {
                        alpha = 255;
                    } else if (tag.equals("lt") || tag.equals("gt")) {
                        px += drawGlyph(tag.equals("lt") ? '<' : '>', px, y, color, shadow, alpha);
                    }
                    continue;
                }
                px += drawGlyph(c, px, y, color, shadow, alpha);
            }
            y += lineStep;
        }
    }

    private static int parseHex(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim(), 16) & 0xffffff;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Math.max(0, Math.min(255, Integer.parseInt(s.trim())));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Draws one character with its pen at (x, baseline y); returns its advance. */
    private int drawGlyph(char ch, int x, int y, int color, int shadow, int alpha) {
        int c = glyph(ch);
        if (shadow != -1) {
            drawMask(c, x + 1, y + 1, shadow, alpha);
        }
        drawMask(c, x, y, color, alpha);
        return advances[c];
    }

    private void drawMask(int c, int x, int y, int color, int alpha) {
        boolean[] mask = masks[c];
        int cw = cellWidths[c];
        int left = x - 1;
        int top = y - ascent;
        int x1 = Math.max(left, DrawUtil.clipLeft), x2 = Math.min(left + cw, DrawUtil.clipRight);
        int y1 = Math.max(top, DrawUtil.clipTop), y2 = Math.min(top + cellHeight, DrawUtil.clipBottom);
        for (int py = y1; py < y2; py++) {
            for (int px = x1; px < x2; px++) {
                if (mask[(py - top) * cw + px - left]) {
                    DrawUtil.blend(py * DrawUtil.width + px, color, alpha);
                }
            }
        }
    }
}
