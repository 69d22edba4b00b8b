/*
 * Each test adds children to an empty root screen, 91000, set as the open interface. It then runs
 * input cycles through the Client and draws at (4, 4) into a 400 x 300 canvas filled with BACK.
 * Pixels are read back with at(), and text is checked through a Font that only records its calls.
 * Item definitions come from files under stubs/cache/2. tearDown puts back the fonts, index, input
 * state and tooltip delay it saved, and clears every widget id the test registered from the global
 * widget table.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.cryptic.Client;
import com.cryptic.model.content.hoverMenu.impl.Achievements;

import java.awt.Color;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The branches of WidgetRenderer.drawWidget that the screens and the item grid rest on, drawn into
 * DrawUtil's pixels, with the client's widget input where a branch depends on it.
 */
class WidgetBranchesTest {
    /**
     * A pixel still equal to BACK after a draw was not painted.
     */
    static final int BACK = 0x0000ff;
    static final int ROOT = 91000;

    /**
     * One recorded text call: the text, its position and its colour.
     */
    record Drawn(String text, int x, int y, int color) {
    }

    final Client client = Client.instance;
    /**
     * Text calls in the order the renderer made them; draw() empties it first.
     */
    final List<Drawn> drawn = new ArrayList<>();
    /**
     * Ids to clear in tearDown, because Widget.widgets is shared between tests.
     */
    final List<Integer> registered = new ArrayList<>();
    /**
     * Draws no glyphs; drawCentered and drawShadowed forward to draw, so all three record at the
     * position they were given, without centring.
     */
    final Font font = new Font("SansSerif", java.awt.Font.PLAIN, 11) {
        @Override
        public void draw(String text, int x, int y, int color, int shadow) {
            drawn.add(new Drawn(text, x, y, color));
        }

        @Override
        public void drawCentered(String text, int x, int y, int color, int shadow) {
            draw(text, x, y, color, shadow);
        }

        @Override
        public void drawShadowed(String text, int x, int y, int color, int shadowColor, int alpha) {
            draw(text, x, y, color, shadowColor);
        }
    };
    /**
     * The original fonts, index and delay, kept so tearDown can restore them.
     */
    Font plain = Client.fontPlain, regular = Client.fontRegular;
    CacheIndex items = Js5Indexes.baseIndex;
    int tooltipDelay = Client.tooltipDelay;
    Widget root;

    @BeforeEach
    void setUp() {
        DrawUtil.init(400, 300);
        DrawUtil.fillRect(0, 0, 400, 300, BACK);
        Client.fontPlain = Client.fontRegular = font;
        root = register(new Widget(ROOT, 0, 0, 300, 200));
        // Starts with empty child arrays that child() then grows one entry at a time.
        root.setChildCount(0);
        client.openInterfaceId = ROOT;
        // The sample cache folder stands in for the downloaded config index.
        Js5Indexes.baseIndex = new CacheIndex(null, 2) {
            @Override
            public byte[] getFile(int group, int file) {
                Path path = Path.of("stubs/cache/2", group + "", file + "");
                try {
                    return Files.exists(path) ? Files.readAllBytes(path) : null;
                } catch (IOException e) {
                    // getFile declares no checked exception, so the IOException is wrapped.
                    throw new UncheckedIOException(e);
                }
            }
        };
    }

    @AfterEach
    void tearDown() {
        Client.fontPlain = plain;
        Client.fontRegular = regular;
        Js5Indexes.baseIndex = items;
        client.openInterfaceId = -1;
        client.searchActive = false;
        client.searchText = "";
        Client.cycleRate = 0;
        Client.tooltipDelay = tooltipDelay;
        MouseInput.mouseX = MouseInput.mouseY = -1;
        for (int id : registered) {
            Widget.widgets[id] = null;
        }
    }

    Widget register(Widget widget) {
        Widget.widgets[widget.id] = widget;
        registered.add(widget.id);
        return widget;
    }

    /**
     * Appends the widget's id and position to root's three parallel arrays, growing each by one so
     * that index n means the same child in all of them.
     */
    Widget child(Widget widget, int type, int x, int y) {
        register(widget).type = type;
        int n = root.childIds.length;
        root.childIds = Arrays.copyOf(root.childIds, n + 1);
        root.childX = Arrays.copyOf(root.childX, n + 1);
        root.childY = Arrays.copyOf(root.childY, n + 1);
        root.childIds[n] = widget.id;
        root.childX[n] = x;
        root.childY[n] = y;
        return widget;
    }

    Widget child(int id, int type, int x, int y, int width, int height) {
        return child(new Widget(id, 0, 0, width, height), type, x, y);
    }

    /** The open screen as the client draws it, at (4, 4). */
    void draw() {
        drawn.clear();
        // Since the root is drawn at (4, 4), a child at (x, y) lands at (x + 4, y + 4) on the
        // canvas.
        WidgetRenderer.drawWidget(client, Widget.widgets[client.openInterfaceId], 4, 4, 0);
    }

    /** One cycle of widget input with the mouse at (x, y), pressed there when press is set. */
    void input(int x, int y, boolean press) {
        // Sets the mouse and the click point together; clickButton goes back to 0 afterwards so a
        // press lasts exactly one cycle.
        MouseInput.mouseX = client.clickX = x;
        MouseInput.mouseY = client.clickY = y;
        client.clickButton = press ? 1 : 0;
        client.processWidgetInput();
        client.clickButton = 0;
    }

    int at(int x, int y) {
        // Row-major with width 400, matching DrawUtil.init in setUp.
        return DrawUtil.pixels[y * 400 + x];
    }

    @Test
    void textReplacesValueCodesAndBreaksLines() {
        Widget text = child(91001, 4, 10, 20, 100, 12);
        text.font = font;
        text.text = "Total %1<br>Bonus %2";
        text.valueVarps = new int[] { 300, 301 };
        text.defaultColor = 0x111111;
        text.color = 0x222222;
        text.configId = 302;
        text.configValue = 1;
        client.varps[300] = 1234;
        client.varps[301] = 56789;
        // Varp 302 is 0, which does not match configValue 1, so both texts start unselected.
        client.varps[302] = 0;
        // Ids 4000 to 5000 write %1 as formatValue does; the widget's own value stands in for
        // codes without a varp. Its varp selects it, which gives it the selected colour.
        Widget skill = child(4500, 4, 10, 60, 100, 12);
        skill.font = font;
        skill.text = "%1";
        skill.value = 1234;
        skill.color = 0x333333;
        skill.configId = 302;
        skill.configValue = 1;
        draw();
        int line = font.lineHeight;
        // Each line is drawn one line height below the previous one, from y + 4; the unselected
        // skill text has no defaultColor, so it draws in 0.
        assertEquals(List.of(new Drawn("Total 1234", 14, 24 + line, 0x111111), new Drawn("Bonus 56,789", 14, 24 + 2 * line, 0x111111),
                new Drawn("1,234", 14, 64 + line, 0)), drawn);
        // Now varp 302 matches configValue 1, so each widget switches to its color.
        client.varps[302] = 1;
        draw();
        assertEquals(new Drawn("Total 1234", 14, 24 + line, 0x222222), drawn.get(0));
        assertEquals(new Drawn("1,234", 14, 64 + line, 0x333333), drawn.get(2));
        assertTrue(text.selected, "the container's refresh follows the varp");
    }

    @Test
    void progressBarEasesTowardsItsTargetAndTurnsGreen() {
        Widget bar = child(91002, 287, 0, 0, 102, 10);
        bar.progress = 50;
        Client.cycleRate = 1;
        draw();
        // With cycleRate 1, each draw moves animatedProgress a tenth of the gap: 0 + 50 / 10 = 5.
        assertEquals(5f, bar.animatedProgress, "a tenth of the gap per frame");
        // Inside the 1 px black frame, 5% of 100 px is filled; the rest shows the red back.
        assertEquals(0, at(4, 4));
        // The fill starts at x 5, just inside the frame; 5 px cover x 5 to 9, and x 10 shows the
        // red background.
        assertEquals(bar.barFillColor, at(9, 5));
        assertEquals(0xff0000, at(10, 5));
        for (int i = 0; i < 100; i++) {
            // 100 more frames close the gap to exactly 50, so the fill reaches x 54 and the red
            // begins at 55.
            draw();
        }
        assertEquals(50f, bar.animatedProgress, "it settles exactly on the target");
        assertEquals(bar.barFillColor, at(54, 5));
        assertEquals(0xff0000, at(55, 5));
        float[] hsb = Color.RGBtoHSB(bar.barFillColor >> 16 & 0xff, bar.barFillColor >> 8 & 0xff, bar.barFillColor & 0xff, null);
        assertTrue(hsb[0] > 0.1f && hsb[0] < 0.17f, "hue drifts from red towards 1/6 at 50%: " + hsb[0]);
        assertEquals(0.85f, hsb[2], 0.01f);
    }

    @Test
    void tooltipShowsAfterTheDelayInsideItsContainer() {
        Client.tooltipDelay = 3;
        Widget tip = child(91003, 8, 250, 170, 90, 24);
        tip.text = "Gather ten logs<br>Reward: %1 points";
        tip.value = 25;
        for (int cycle = 0; cycle <= 3; cycle++) {
            // The mouse at (259, 184) is inside the tip, which spans (254, 174) to (344, 198) on
            // the canvas.
            input(4 + 255, 4 + 180, false);
            assertEquals(91003, client.hoveredId);
            // hoverTicks counts cycles over the same widget, starting at 0.
            assertEquals(cycle, Client.hoverTicks);
            draw();
            // Two text calls, one per <br> line, appear only once the count reaches the delay of
            // 3.
            assertEquals(cycle == 3, drawn.size() == 2, "the box shows once the mouse has rested 3 cycles");
        }
        int top = 300, bottom = 0, right = 0;
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 400; x++) {
                // 0xffffa0 is the tooltip's pale fill; the loops find the box's extent from it.
                if (at(x, y) == 0xffffa0) {
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                    right = Math.max(right, x);
                }
            }
        }
        // Too low to fit under the widget, so it sits above it; it would pass the container's
        // right edge (304), so it ends there (the last pale pixel is inside its 1 px frame).
        assertTrue(bottom < 174 && top > 4, top + " " + bottom);
        assertEquals(302, right);
        // The second line shows %1 replaced by the widget's value, 25.
        assertEquals("Reward: 25 points", drawn.get(1).text());
        // Layout 3917 shows no box and leaves the caller's clip as it was.
        tip.layoutId = 3917;
        draw();
        assertEquals(300, DrawUtil.clipBottom);
        // Moving off the widget clears the hovered id and restarts the count.
        input(20, 20, false);
        assertEquals(-1, client.hoveredId);
        assertEquals(0, Client.hoverTicks);
    }

    @Test
    void achievementTooltipShowsWhileTheMouseRestsOnItsRow() {
        new AchievementsPanel().build();
        // The panel registers 80200 to 80208 plus five ids per achievement; adding them here lets
        // tearDown clear them.
        for (int id = 80200; id <= 80208 + 5 * Achievements.VALUES.length; id++) {
            registered.add(id);
        }
        client.openInterfaceId = 80200;
        Client.tooltipDelay = 2;
        // The first row's tooltip lies at (0, 0) of the scroll container at (13, 51).
        for (int cycle = 0; cycle <= 2; cycle++) {
            // Three cycles, with delay 2, bring the tooltip to its showing count before the draw.
            input(4 + 13 + 20, 4 + 51 + 10, false);
        }
        draw();
        Achievements first = Achievements.VALUES[0];
        assertEquals(List.of(first.getName(), first.getDescription()), drawn.stream().map(Drawn::text).toList());
    }

    @Test
    void itemGridWritesAmountsInColourBandsAndSearchHidesOthers() {
        Widget grid = child(91004, 2, 0, 0, 5, 1);
        grid.itemIds = new int[] { 555, 386, 996, 996, 996 };
        // Amount bands as traced below: 1 in yellow, 0 in 0xa9a417, 150000 as "150K" in white,
        // 20000000 as "20M" in 0xff80.
        grid.itemAmounts = new int[] { 1, 1, 0, 150000, 20000000 };
        grid.slotOffsetX = new int[20];
        grid.slotOffsetY = new int[20];
        grid.showAmounts = true;
        // Slots are 32 px apart, so text lands at x 4, 36, 68, 100 and 132, one slot per item.
        draw();
        // A stackable rune writes its 1; the shark (not stackable) writes nothing.
        assertEquals(List.of(new Drawn("1", 4, 15, 0xffff00), new Drawn("0", 68, 15, 0xa9a417), new Drawn("150K", 100, 15, 0xffffff),
                new Drawn("20M", 132, 15, 0xff80)), drawn);
        // Grid ids are the item id plus 1, so slot 1's 386 draws item 385's sprite: its pixel at
        // (5, 5) appears at canvas (41, 9).
        assertEquals(ItemDef.getSprite(385, 1, 0).pixels[5 * 32 + 5], at(41, 9));
        DrawUtil.fillRect(0, 0, 400, 300, BACK);
        client.searchActive = true;
        // Only the three coin stacks remain; they close up from the first slot, so the fourth slot
        // (x 100 to 131) stays BACK.
        client.searchText = "COIN";
        draw();
        assertEquals(List.of(new Drawn("0", 4, 15, 0xa9a417), new Drawn("150K", 36, 15, 0xffffff), new Drawn("20M", 68, 15, 0xff80)), drawn);
        assertEquals(ItemDef.getSprite(995, 1, 0).pixels[5 * 32 + 5], at(9, 9));
        assertEquals(BACK, at(109, 9), "the hidden items leave the last slots empty");
    }

    @Test
    void itemParamsFadeWhatCannotBeChosenInLayout93067() {
        Widget grid = child(91008, 2, 0, 0, 4, 1);
        // Layout 93067 is what turns on the param-based fading checked below.
        grid.layoutId = 93067;
        // Param 468 of 12 is allowed unless param 181 is positive; 44, or no 468 at all, is not.
        grid.itemIds = new int[] { 2435, 12696, 6686, 386 };
        grid.itemAmounts = new int[] { 1, 1, 1, 1 };
        grid.slotOffsetX = new int[20];
        grid.slotOffsetY = new int[20];
        draw();
        // Only the first item, with param 468 of 12, draws with its sprite's own colours; the
        // other three differ.
        assertEquals(ItemDef.getSprite(2434, 1, 0).pixels[40], at(10, 10));
        assertNotEquals(ItemDef.getSprite(12695, 1, 0).pixels[40], at(42, 10));
        assertNotEquals(ItemDef.getSprite(6685, 1, 0).pixels[40], at(74, 10));
        assertNotEquals(ItemDef.getSprite(385, 1, 0).pixels[40], at(106, 10));
        assertEquals(12, ItemDef.get(2434).getParam(468, 0));
        // 385 has no param 468, so the default is returned.
        assertEquals(-1, ItemDef.get(385).getParam(468, -1));
        assertNull(ItemDef.get(4));
    }

    @Test
    void scrollbarThumbFollowsTheClampedScrollPosition() {
        Widget list = child(91009, 0, 0, 0, 50, 100);
        list.setChildCount(0);
        list.scrollHeight = 400;
        // 350 is past the end: 400 content minus 100 visible allows at most 300.
        list.scrollPosition = 350;
        draw();
        assertEquals(300, list.scrollPosition, "clamped to the content's end");
        // Right of the view: arrows of 16 px, a 68 px track and a thumb of 68 * 100 / 400 = 17 px
        // at the bottom of the track.
        int x = 4 + 50 + 8;
        // Offset 50 into the track is still the track colour; the 17 px thumb runs from offset 51
        // to 67, since 68 - 17 = 51.
        assertEquals(0x23201b, at(x, 4 + 16 + 50));
        assertEquals(0x6b5b44, at(x, 4 + 16 + 52));
        assertEquals(0x6b5b44, at(x, 4 + 16 + 66));
        list.scrollPosition = 0;
        draw();
        // At position 0 the thumb starts at the top of the track, and offset 18 is already track
        // colour again.
        assertEquals(0x6b5b44, at(x, 4 + 17));
        assertEquals(0x23201b, at(x, 4 + 16 + 18));
    }

    @Test
    void itemDragsAfterTheDelayAndSwapsOnRelease() {
        Widget grid = child(91005, 2, 0, 0, 3, 1);
        grid.itemIds = new int[] { 555, 386, 0 };
        grid.itemAmounts = new int[] { 40, 1, 0 };
        grid.slotOffsetX = new int[20];
        grid.slotOffsetY = new int[20];
        grid.showAmounts = true;
        client.mouseButton = 1;
        // A press on slot 0 while the button is held starts drag state 1 on that slot.
        input(10, 10, true);
        assertEquals(1, client.dragActive);
        assertEquals(0, client.dragSlot);
        // Let go too early: it stays.
        client.mouseButton = 0;
        // The release comes before dragDelay cycles have passed, so nothing moves.
        input(74, 10, false);
        assertArrayEquals(new int[] { 555, 386, 0 }, grid.itemIds);
        client.mouseButton = 1;
        input(10, 10, true);
        // Holding for dragDelay cycles over slot 2 (x 68 to 99) turns the press into a real drag.
        for (int i = 0; i < client.settings.dragDelay; i++) {
            input(74, 10, false);
        }
        draw();
        assertEquals(BACK, at(10, 10), "not drawn in its slot");
        assertNotEquals(BACK, at(70, 10), "drawn where the mouse took it");
        // Only the dragged rune's amount is drawn, at the slot under the mouse.
        assertEquals(List.of(new Drawn("40", 68, 15, 0xffff00)), drawn);
        client.mouseButton = 0;
        input(74, 10, false);
        assertEquals(0, client.dragActive);
        // Release over slot 2 swaps ids and amounts with slot 0.
        assertArrayEquals(new int[] { 0, 386, 555 }, grid.itemIds);
        assertArrayEquals(new int[] { 0, 1, 40 }, grid.itemAmounts);
    }

    @Test
    void dropdownDrawsItsListOnlyWhileOpenAndReportsTheChoice() {
        List<Integer> chosen = new ArrayList<>();
        // A row below, drawn first (as on the key-binding screen), so the open list covers it.
        Widget lower = child(91010, 13, 0, 35, 120, 20);
        lower.dropdown = new Dropdown(120, "Low", new String[] { "A" }, chosen::add);
        Widget box = child(91006, 13, 0, 0, 120, 20);
        // Going by the asserts: 0 is the outer border, 2 the closed inner border, 3 the open inner
        // border and the other rows, and 4 the selected row.
        box.borderColors = lower.borderColors = new int[] { 0x101010, 0x202020, 0x303030, 0x404040, 0x505050 };
        box.dropdown = new Dropdown(120, "Pick", new String[] { "One", "Two", "Three" }, chosen::add);
        draw();
        assertEquals(0x101010, at(4, 4));
        assertEquals(0x303030, at(8, 8), "closed: the inner border of the closed state");
        assertEquals(BACK, at(8, 30), "no list");
        assertEquals(List.of("Low", "Pick"), drawn.stream().map(Drawn::text).toList());
        // The press on the header opens the list.
        input(10, 10, true);
        assertTrue(box.dropdown.isOpen());
        draw();
        assertEquals(0x404040, at(8, 8));
        // With none chosen yet, the first row (option 0) shows in the selected colour.
        assertEquals(0x505050, at(8, 4 + 21), "the selected option's row");
        assertEquals(0x404040, at(8, 4 + 35));
        assertEquals(List.of("Low", "Pick", "One", "Two", "Three"), drawn.stream().map(Drawn::text).toList());
        // y 41 falls in the second row, so option 1 is reported once, becomes the title and closes
        // the list.
        input(20, 4 + 37, true);
        assertEquals(List.of(1), chosen);
        assertEquals(1, box.selectedOption);
        assertEquals("Two", box.dropdown.getTitle());
        assertFalse(box.dropdown.isOpen());
        // The lower dropdown's header at y 39 lies under the open list, yet it did not open.
        assertFalse(lower.dropdown.isOpen(), "the list took the click from the header under it");
    }

    @Test
    void teleportMenuDrawsOneRowPerEntry() {
        Spell[] spells = { new Spell(1001), new Spell(1002), new Spell(1003) };
        TeleportWidget menu = (TeleportWidget) child(new TeleportWidget(72206, 0, 0, 1, spells, "Teleports"), 29, 0, 0);
        menu.width = 200;
        menu.height = 100;
        MenuEntry varrock = new MenuEntry(1, "Varrock", "Level 25");
        menu.setOptions(List.of(varrock, new MenuEntry(2, "Lumbridge", "Level 31")));
        varrock.setSelected(true);
        draw();
        // Rows 40 px high, 2 px apart, inside 2 px of the widget; the selected one lighter.
        assertEquals(6904630, at(10, 6));
        assertEquals(3880489, at(10, 48));
        assertEquals(0, at(6, 48), "row edge");
        // Each spell has a placeholder sprite drawn near the right edge of the 196 px row area.
        assertEquals(Sprite.placeholderColor(1001), at(6 + 196 - 5, 9));
        assertEquals(Sprite.placeholderColor(1003), at(6 + 196 - 8, 44 - 1));
        // Both rows draw their two lines, then the title is drawn last.
        assertEquals(List.of(new Drawn("Varrock", 11, 23, 0xff981f), new Drawn("Level 25", 11, 39, 0xffa945), new Drawn("Lumbridge", 11, 65, 0xff981f),
                new Drawn("Level 31", 11, 81, 0xffa945), new Drawn("Teleports", 109, 54, 0xff981f)), drawn);
        // Drawing clears the selection, so a row must be selected again each frame.
        assertFalse(varrock.isSelected(), "selection lasts one frame");
    }

    @Test
    void skillBoxSelectsItsLinkedSpriteAndModel() {
        new CookAmountDialog().build();
        for (int id = 95350; id <= 95376; id++) {
            registered.add(id);
        }
        client.openInterfaceId = 95350;
        // The second box (95364) spans (96, 35)-(187, 107); its model 95365 and sprite 95366 lie
        // over it at (128, 55), and a press on them goes to the box.
        input(4 + 128 + 10, 4 + 55 + 10, true);
        // Selecting the second box also deselects the first.
        assertTrue(Widget.widgets[95364].selected);
        assertFalse(Widget.widgets[95361].selected);
        draw();
        Widget sprite = Widget.widgets[95366];
        assertFalse(sprite.restricted);
        // For the selected box, the model is hidden and the sprite is shown in its place.
        assertTrue(Widget.widgets[95365].restricted, "the model gives way to the sprite");
        assertEquals(-3, sprite.x);
        assertNotEquals(ItemDef.getSprite(5610, 0, 0).pixels[0], sprite.altSprite.pixels[0], "a tinted item icon");
        assertTrue(Widget.widgets[95363].restricted, "the first box's sprite stays hidden");
        // A second press on the same box puts the model back and hides the sprite.
        input(4 + 128 + 10, 4 + 55 + 10, true);
        draw();
        assertTrue(Widget.widgets[95366].restricted);
        assertFalse(Widget.widgets[95365].restricted);
    }

    @Test
    void currentMaxBarFillsItsShare() {
        // The text is parsed as current/max.
        Widget bar = child(91007, 31, 0, 0, 107, 10);
        bar.barColorA = 0x000080;
        bar.barColorB = 255;
        bar.showText = true;
        bar.text = "30/120";
        draw();
        // 25% of 107 px, less 7: 19 px filled; the track is 100 px.
        assertNotEquals(0x000080, at(4 + 18, 8));
        // 30 / 120 is 25 %; a quarter of 107 is 26, less 7 gives 19, so x 4 + 19 is the first
        // pixel that differs from the unfilled colour.
        assertEquals(0x000080, at(4 + 19, 8));
        // Drawn with spaces around the slash, at x 4 + 49 and y 4 + 10.
        assertEquals(List.of(new Drawn("30 / 120", 4 + 49, 4 + 10, 0xffffff)), drawn);
        bar.text = "150/120";
        draw();
        assertNotEquals(0x000080, at(4 + 99, 8), "current is capped at max");
        assertEquals("120 / 120", drawn.get(0).text());
        DrawUtil.fillRect(0, 0, 400, 300, BACK);
        bar.text = "full";
        // Text without a current/max pair draws nothing at all, neither bar nor text.
        draw();
        assertEquals(BACK, at(4, 8));
        assertTrue(drawn.isEmpty());
    }

    @Test
    void filledRoundedBoxFillsItsInside() {
        Widget box = child(91008, 30, 0, 0, 40, 30);
        box.cornerRadius = 5;
        box.color = 0x000080;
        box.innerColor = 0x008000;
        box.transparency = 255;
        box.filled = true;
        draw();
        // With filled set, the centre shows innerColor, not the border's color.
        assertEquals(0x008000, at(4 + 20, 4 + 15));
    }

    @Test
    void runTasksRunsQueuedTasksOnceInOrder() {
        List<Integer> runs = new ArrayList<>();
        WidgetRenderer.tasks.add(() -> runs.add(1));
        WidgetRenderer.tasks.add(() -> runs.add(2));
        WidgetRenderer.runTasks();
        // A second call finds the queue emptied by the first, so each task runs only once.
        WidgetRenderer.runTasks();
        assertEquals(List.of(1, 2), runs);
        assertTrue(WidgetRenderer.tasks.isEmpty());
    }
}
