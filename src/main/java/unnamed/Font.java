package unnamed;

/**
 * The drawing names the screens use. A shadow argument that is an int is the shadow colour, or
 * -1 for none; one that is a boolean draws a black shadow when true.
 */
public class Font extends BaseFont {

    public Font(String name, int style, int size) {
        super(name, style, size);
    }

    public void draw(String text, int x, int y, int color, int shadow) {
        render(text, x, y, color, shadow, 255, false, lineHeight);
    }

    public void drawText(String text, int x, int y, int color, int shadow) {
        draw(text, x, y, color, shadow);
    }

    public void drawText(String text, int x, int y, int color, boolean shadow) {
        draw(text, x, y, color, shadow ? 0 : -1);
    }

    /** Each line centred on x. */
    public void drawCentered(String text, int x, int y, int color, int shadow) {
        render(text, x, y, color, shadow, 255, true, lineHeight);
    }

    public void drawCentered(String text, int x, int y, int color, boolean shadow) {
        drawCentered(text, x, y, color, shadow ? 0 : -1);
    }

    public void drawCenteredText(String text, int x, int y, int color, boolean shadow) {
        drawCentered(text, x, y, color, shadow ? 0 : -1);
    }

    public void drawCenteredString(String text, int x, int y, int color, int shadow) {
        drawCentered(text, x, y, color, shadow);
    }

    /** With a shadow colour and an alpha (0 to 255) for both. */
    public void drawShadowed(String text, int x, int y, int color, int shadowColor, int alpha) {
        render(text, x, y, color, shadowColor, alpha, false, lineHeight);
    }

    /**
     * Wraps text to width and draws its lines from the top of the box at (x, y), each
     * lineSpacing px further apart than the line height, stopping at the box's height. lineGap
     * px more go between the paragraphs that {@code <br>} separates. A non-zero outlineColor
     * draws a 1 px outline around the glyphs.
     */
    public void drawWrapped(String text, int x, int y, int width, int height, int color, int shadow, int lineSpacing, int lineGap, int outlineColor) {
        if (text == null) {
            return;
        }
        int lineY = y + lineHeight;
        for (String paragraph : text.split("<br>", -1)) {
            for (String line : wrap(paragraph, width)) {
                if (lineY > y + height) {
                    return;
                }
                if (outlineColor != 0) {
                    for (int i = 0; i < 4; i++) {
                        render(line, x + (i == 0 ? -1 : i == 1 ? 1 : 0), lineY + (i == 2 ? -1 : i == 3 ? 1 : 0), outlineColor, -1, 255, false, 0);
                    }
                }
                render(line, x, lineY, color, shadow, 255, false, 0);
                lineY += lineHeight + lineSpacing;
            }
            lineY += lineGap;
        }
    }
}
