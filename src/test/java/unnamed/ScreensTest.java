/*
 * Builds every screen through buildScreens on the shared Client, resets the open screen and the
 * wheel, and clears a 765 x 503 DrawUtil canvas to black before each test. The first test checks
 * the widget trees the screens register: ids, types, child counts, positions, config links and
 * scroll heights. The second draws screens at (4, 4) and counts pixels by colour to check boxes,
 * text and clipping. The third feeds wheel input to show that scrolling is clamped and only
 * affects the container under the mouse.
 */
package unnamed;

import com.cryptic.Client;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ScreensTest {

    private final Client client = Client.instance;

    @BeforeEach
    void build() {
        client.buildScreens();
        client.openInterfaceId = -1;
        // A wheel value left over from another test would scroll during processWidgetInput.
        MouseInput.wheelRotation = 0;
        DrawUtil.init(765, 503);
        // Sets the clip to the whole canvas, which the drawing test later expects to find
        // restored.
        DrawUtil.resetClip(0, 0, 765, 503);
        DrawUtil.fillRect(0, 0, 765, 503, 0);
    }

    @Test
    void everyScreenRegistersTheIdsItsCodeUses() {
        int[] ids = {80200, 76101, 96000, 95350, 83000, 75000, 95200, 85000, 87000, 94500};
        for (int id : ids) {
            // Each screen root must be an Interface of type 0, which is what the renderer treats
            // as a container.
            assertTrue(Widget.widgets[id] instanceof Interface, "screen " + id);
            assertEquals(0, Widget.widgets[id].type);
        }
        assertEquals(0, Widget.widgets[76101].childIds.length);

        // CombatStylePanel: three styles fill slots 0-11 of its scroll (the panel's root).
        Widget styles = Widget.widgets[96000];
        assertEquals(12, styles.childIds.length);
        int[] types = {5, 53, 4, 8};
        // slot / 3 selects the widget kind, so slots 0-2 are type 5, 3-5 type 53, 6-8 type 4 and
        // 9-11 type 8; within each kind, slot % 3 is the style.
        for (int slot = 0; slot < 12; slot++) {
            assertEquals(types[slot / 3], Widget.widgets[styles.childIds[slot]].type, "slot " + slot);
        }
        assertEquals("Longrange", Widget.widgets[styles.childIds[8]].text);
        // The third style's widget is selected while varp 1206 holds 2.
        assertEquals(1206, Widget.widgets[styles.childIds[2]].configId);
        assertEquals(2, Widget.widgets[styles.childIds[2]].configValue);

        // UserPanel's scroll holds 250 children: per row an icon and four texts.
        Widget scroll = Widget.widgets[87010];
        assertEquals(0, scroll.type);
        assertEquals(1051, scroll.scrollHeight);
        // 250 children at five per row make 50 rows.
        assertEquals(250, scroll.childIds.length);
        for (int child : scroll.childIds) {
            assertNotNull(Widget.widgets[child]);
        }
        // Rows are 21 px apart starting at y 5, so the last row (index 49) lies at 21 * 49 + 5 =
        // 1034.
        assertEquals(21 * 49 + 5, scroll.childY[249]);

        // AchievementsPanel and GamemodeInterface scroll heights reach the renderer.
        assertEquals(2810, Widget.widgets[80207].scrollHeight);
        assertEquals(240, Widget.widgets[83010].scrollHeight);

        // CookAmountDialog: each box's model and sprite point to it for updateSkillBoxes.
        Widget box = Widget.widgets[95361];
        assertEquals(902, box.type);
        assertEquals(95361, Widget.widgets[95362].layoutId);
        assertEquals(6, Widget.widgets[95362].type);
        // Sprite 95363 is flagged and points at box 95361, which ties it to that box.
        assertTrue(Widget.widgets[95363].hasFlag && Widget.widgets[95363].layoutId == 95361);

        // TargetInfoPanel: 95209 is the minimise button that updateTeleport swaps, in layout 95200.
        assertEquals(95200, Widget.widgets[95200].layoutId);
        assertEquals("Minimize", Widget.widgets[95209].tooltip);
    }

    @Test
    void drawingAScreenPutsItsTextAndBoxesInsideItsClip() {
        WidgetRenderer.drawWidget(client, Widget.widgets[75000], 4, 4, 0);
        // PulsePanel's box at (15, 9), 133 x 70, and its orange labels.
        assertEquals(0x534A40, pixel(4 + 15 + 132, 4 + 9 + 69));
        assertTrue(count(0xFF9800, 4, 4, 160, 90) > 20);

        DrawUtil.fillRect(0, 0, 765, 503, 0);
        client.processWidgetInput();
        WidgetRenderer.drawWidget(client, Widget.widgets[87000], 4, 4, 0);
        // UserPanel's 50 green rows (1050 px) are cut at the bottom of their 184 px scroll.
        int top = 4 + 78;
        // The scroll's visible area starts 78 px into the screen and is 184 px high.
        int bottom = top + 184;
        assertTrue(count(0x37B514, 4, top, 512, bottom) > 100);
        // Green pixels must appear nowhere above or below the visible area, even though 1050 px of
        // rows exist.
        assertEquals(0, count(0x37B514, 0, bottom, 765, 503));
        assertEquals(0, count(0x37B514, 0, 0, 765, top));
        // Drawing the scroll narrows the clip only while it draws; afterwards the full canvas clip
        // is back.
        assertEquals(0, DrawUtil.clipTop);
        assertEquals(503, DrawUtil.clipBottom);
    }

    @Test
    void theWheelScrollsTheContainerUnderTheMouse() {
        client.openInterfaceId = 87000;
        Widget scroll = Widget.widgets[87010];
        // Puts the mouse 100 px inside the scroll, whose left edge this places at 23 px into the
        // screen.
        MouseInput.mouseX = 4 + 23 + 100;
        MouseInput.mouseY = 4 + 78 + 100;
        MouseInput.wheelRotation = 3;
        client.processWidgetInput();
        WidgetRenderer.drawWidget(client, Widget.widgets[87000], 4, 4, 0);
        // Each wheel notch moves 15 px times Client.scrollSpeed.
        assertEquals(3 * 15 * Client.scrollSpeed, scroll.scrollPosition);
        // The input pass consumes the rotation.
        assertEquals(0, MouseInput.wheelRotation);

        // Not past the end of the content, and not when the mouse is elsewhere.
        MouseInput.wheelRotation = 1000;
        client.processWidgetInput();
        WidgetRenderer.drawWidget(client, Widget.widgets[87000], 4, 4, 0);
        // Clamped at content height minus view height: 1051 - 184 = 867.
        assertEquals(1051 - 184, scroll.scrollPosition);
        // y 24 is above the scroll's top at 82, so this upward turn must leave the position alone.
        MouseInput.mouseY = 4 + 20;
        MouseInput.wheelRotation = -5;
        client.processWidgetInput();
        WidgetRenderer.drawWidget(client, Widget.widgets[87000], 4, 4, 0);
        assertEquals(1051 - 184, scroll.scrollPosition);
    }

    private static int pixel(int x, int y) {
        // Drops the top byte so comparisons use RGB only.
        return DrawUtil.pixels[x + y * DrawUtil.width] & 0xFFFFFF;
    }

    /**
     * Counts the pixels of one colour in the half-open rectangle [x1, x2) x [y1, y2).
     */
    private static int count(int color, int x1, int y1, int x2, int y2) {
        int n = 0;
        for (int y = y1; y < y2; y++) {
            for (int x = x1; x < x2; x++) {
                if (pixel(x, y) == color) {
                    n++;
                }
            }
        }
        return n;
    }
}
