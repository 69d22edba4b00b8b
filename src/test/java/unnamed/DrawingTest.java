/*
 * Draws one child widget inside a root container on a 100 by 100 canvas filled blue, then reads
 * pixels back. It checks box blending and clipping to the container, sprite transparency, colour
 * tags in text, and line wrapping. Each test sets the child's type and fields and calls draw,
 * which places the child and renders the root at (10, 10).
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.cryptic.Client;

class DrawingTest {
    static final int BACK = 0x0000ff;
    Widget root = new Widget(90000, 0, 0, 50, 50);
    Widget child = new Widget(90001, 0, 0, 30, 30);

    @BeforeEach
    void setUp() {
        // A 100-pixel-wide canvas matches the y * 100 + x indexing in at.
        DrawUtil.init(100, 100);
        DrawUtil.fillRect(0, 0, 100, 100, BACK);
        root.type = 0;
        root.setChildCount(1);
        Widget.widgets[90000] = root;
        Widget.widgets[90001] = child;
    }

    @AfterEach
    void restore() {
        // Puts back the 765 by 503 canvas and clears the two widget slots that setUp filled, since
        // Widget.widgets and DrawUtil are shared.
        DrawUtil.init(765, 503);
        Widget.widgets[90000] = Widget.widgets[90001] = null;
    }

    int at(int x, int y) {
        return DrawUtil.pixels[y * 100 + x];
    }

    void draw(int childX, int childY, int scroll) {
        root.setChild(0, 90001, childX, childY);
        // The root is drawn at (10, 10), and the scroll value moves the child up by that many
        // pixels.
        WidgetRenderer.drawWidget(Client.instance, root, 10, 10, scroll);
    }

    @Test
    void boxIsBlendedAndClippedToItsContainer() {
        child.type = 3;
        child.filled = true;
        child.opacity = 55;
        child.defaultColor = 0xff0000;
        // The box covers (45, 0)-(74, 29); the container clips to (10, 10)-(59, 59).
        draw(35, 20, 30);
        // The box starts at x 10 + 35 = 45 and y 10 + 20 - 30 = 0. Opacity 55 gives alpha 255 - 55
        // = 200, so red takes 200 (0xc8) and blue keeps 55 (0x37).
        assertEquals(0xc80037, at(45, 10), "alpha 200 of red over blue");
        assertEquals(0xc80037, at(59, 29));
        assertEquals(BACK, at(60, 29), "right of the clip");
        assertEquals(BACK, at(59, 9), "above the clip");
        assertEquals(BACK, at(44, 20));
        assertEquals(BACK, at(50, 30), "below the box");
        // The clip narrowed to the container is put back to the full canvas after drawing.
        assertEquals(100, DrawUtil.clipRight, "the caller's clip is restored");
        assertEquals(0, DrawUtil.clipTop);
    }

    @Test
    void spriteSkipsTransparentPixelsOnlyWhenAskedTo() {
        // Both pixels start at 0, and only the second is set, so the first is the one that
        // transparency can skip.
        Sprite sprite = new Sprite(2, 1);
        sprite.pixels[1] = 0x00ff00;
        child.type = 5;
        child.altSprite = sprite;
        child.transparent = true;
        draw(0, 0, 0);
        assertEquals(BACK, at(10, 10), "transparent pixel skipped");
        assertEquals(0x00ff00, at(11, 10));

        child.transparent = false;
        draw(0, 0, 0);
        // Drawn opaquely, the 0 pixel is copied as black.
        assertEquals(0, at(10, 10), "an opaque draw copies every pixel");

        // The background is repainted so that the blended draw is not mixed over the previous one.
        DrawUtil.fillRect(0, 0, 100, 100, BACK);
        child.hovered = true;
        child.transparency = 128;
        draw(0, 0, 0);
        assertEquals(BACK, at(10, 10));
        // Transparency 128 gives half of each: green 0x80 and blue 0x7f. The zero pixel is skipped
        // here even though transparent is false.
        assertEquals(0x00807f, at(11, 10), "half of green over blue");
    }

    @Test
    void textHonoursColourTagsWithoutPrintingThem() {
        Font font = Client.smallFont;
        child.type = 4;
        child.font = font;
        child.text = "H<col=ff0000>H</col>H";
        child.defaultColor = 0xffffff;
        child.selectedText = "";
        draw(0, 0, 0);
        // The x positions where the second and third letters begin and where the text ends divide
        // the row into three parts.
        int red = 10 + font.getTextWidth("H");
        int white = 10 + font.getTextWidth("HH");
        int end = 10 + font.getTextWidth("HHH");
        assertTrue(end < 58);
        // The tags take no width, so the tagged text measures the same as "HHH".
        assertEquals(font.getTextWidth("HHH"), font.getTextWidth(child.text));
        int[] counts = new int[3];
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {
                int p = at(x, y);
                // Each pixel is assigned to the part its x falls in, so colour can be checked
                // against the letter that produced it.
                int part = x < red ? 0 : x < white ? 1 : 2;
                assertFalse(x > end && p != BACK, "nothing of the tags is printed, at " + x);
                if (p == 0xff0000) {
                    assertEquals(1, part, "red only on the tagged letters, at " + x);
                    counts[1]++;
                } else if (p == 0xffffff) {
                    assertNotEquals(1, part, "white not on the tagged letters, at " + x);
                    counts[part]++;
                }
            }
        }
        assertTrue(counts[0] > 0 && counts[1] > 0 && counts[2] > 0);
    }

    @Test
    void wrapLinesBreaksAtSpacesAndLineTags() {
        Font font = Client.smallFont;
        int width = font.getTextWidth("aaa bbb");
        // At the width of "aaa bbb", the third word moves to a second line.
        assertEquals(2, font.wrapLines("aaa bbb ccc", width));
        assertEquals(1, font.wrapLines("aaa bbb", width));
        // "<br>" forces one break, and the width of "bbb" forces another at the space, which gives
        // three lines.
        assertEquals(3, font.wrapLines("aaa<br>bbb ccc", font.getTextWidth("bbb")));
        assertEquals(1, font.wrapLines("aaaaaaaaaaaaaaaa", width), "a long word keeps its line");
        assertEquals(2, font.wrapLines("<col=ff0000>aaa bbb</col> ccc", width), "tags take no width");
    }
}
