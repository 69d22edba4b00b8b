/*
 * Draws a container widget and, recursively, its children for one frame. It can also run a queue
 * of deferred tasks once and then empty it. drawWidget saves the global DrawUtil clip, narrows it
 * to the container, and walks childIds in order. For each child it may first let a helper adjust
 * the widget's position, sprites, text or flags. It then draws the child according to its numeric
 * type, and restores the saved clip before it returns. The static flags below carry state from one
 * call or frame to the next. Several children also change the clip, scroll state or other widgets,
 * and the children drawn after them see those changes.
 */
package unnamed;

import com.cryptic.Client;
import com.cryptic.cache.graphics.widget.DrawLine;
import com.cryptic.draw.widget.components.Background;
import com.cryptic.draw.widget.components.Rasterizer;
import com.cryptic.model.content.StatusBars;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Objects;

public class WidgetRenderer {
    /**
     * Deferred work queued elsewhere; runTasks runs each entry once, in insertion order, and then
     * drops the whole list.
     */
    public static ArrayList<Task> tasks = new ArrayList<>();
    /**
     * One-shot guards for sprite assignment in the skill helpers. Indices 0 and 1 belong to
     * updateMysticSkill and 2 and 3 to updateEagleEyeSkill. Nothing in this class clears them, so
     * each guarded sprite is assigned at most once per run.
     */
    static boolean[] unlockedFlags = new boolean[5];
    /**
     * Read only by updateTeleport, where false means the expanded layout (expanded = !minimized)
     * and true the minimized one.
     */
    public static boolean minimized = false;
    /**
     * Set together by updateTeleport while it positions the toggle child in resizable mode. They
     * are cleared by the next updateTeleport call, and that call applies the one-off offsets of
     * -80 and -25.
     */
    public static boolean[] resizeFlags = new boolean[2];
    
    /**
     * A task must not add to or remove from tasks while it runs. ArrayList.forEach then throws
     * ConcurrentModificationException, and the clear below is skipped.
     */
    public static void runTasks() {
        if (tasks.isEmpty()) return;
        tasks.forEach(Task::execute);
        // Clearing after the loop means no task runs twice. Tasks added between calls wait for the
        // next runTasks.
        tasks.clear();
    }
    
    /**
     * x and y are the container's absolute origin. yOffset is its current scroll amount and is
     * subtracted from every child's Y. A nested container reaches this method again with its own
     * origin and scrollPosition. The method draws nothing for a null widget, a widget whose type
     * is not 0, one with no childIds, or a hidden one.
     */
    public static void drawWidget(Client client, Widget component, int x, int y, int yOffset) {
        if (component == null) {
            return;
        }
        // Only type 0 widgets hold children. Any other widget passed in directly is ignored; such
        // widgets are drawn through their parent's loop instead.
        if (component.type != 0 || component.childIds == null) {
            return;
        }
        // A restricted container is drawn only while the client's active, pressed or hover widget
        // id equals its id. Otherwise it is skipped entirely.
        if(component.restricted && client.activeWidgetId != component.id && client.pressedWidgetId != component.id && client.hoverWidgetId != component.id) {
            return;
        }
        if (component.hidden) {
            return;
        }
        // Runs before the layout override and the clip setup, so any change refreshWidget makes to
        // size or children is used this frame.
        client.refreshWidget(component);

        // Containers with layout 193 get a fixed 765 by 503 size and a fixed origin of (455, 285).
        // This ignores the x and y the caller passed.
        if (component.layoutId == 193) {
            component.width = 765;
            component.height = 503;
            x = 455;
            y = 285;
        }
        
        // The caller's clip is saved so it can be restored on every exit: at the end of the
        // method, and before the two early returns for a bad bank icon slot and a layout-3917
        // tooltip.
        int savedClipLeft = DrawUtil.clipLeft;
        int savedClipTop = DrawUtil.clipTop;
        int savedClipRight = DrawUtil.clipRight;
        int savedClipBottom = DrawUtil.clipBottom;
        // Children are clipped to the container's rectangle. Some child types below widen or move
        // this clip, and that change holds for the later children of this container.
        DrawUtil.setClip(x, y, x + component.width, y + component.height);
        Projection.resetViewport();
        int childCount = component.childIds.length;
    
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            // Children are looked up by id in the global widgets table. A missing or hidden entry
            // is skipped but keeps its place in the childX and childY arrays.
            Widget child = Widget.widgets[component.childIds[childIndex]];
            // The child's slot position is the container offset plus the origin, minus the scroll.
            // With y = 50, childY = 100 and yOffset = 30, childY becomes 120. The child's own x
            // and y are added later, into boundX and boundY.
            int childX = component.childX[childIndex] + x;
            int childY = component.childY[childIndex] + y - yOffset;
            if ((child == null) || child.hidden) {
                continue;
            }

            // While interaction is locked, restricted children are drawn only if they are the
            // active or pressed widget. Hover alone does not count, unlike the container test
            // above.
            if(client.isInteractionLocked() && child.restricted && client.activeWidgetId != child.id && client.pressedWidgetId != child.id) {
                continue;
            }

            // updateTeleport changes the widget in place and returns the same object. It may move
            // it, swap its sprites, change the clip, or set disabled, which skips drawing the
            // child.
            if (component.layoutId == 95200) {
                child = updateTeleport(client, child);
                if (child.disabled) {
                    continue;
                }
            }
            
            // For container 10000, every child overwrites the shared tooltip position, so the last
            // child drawn decides it.
            if (component.id == 10000) {
                Client.tooltipX = childX;
                Client.tooltipY = childY;
            }
            
            // boundX and boundY are the child's drawing origin. Some type branches shift them
            // further (sprite offsets, tooltip offsets, text images), but they are locals, so the
            // change ends with this child.
            int boundX = childX + child.x;
            int boundY = childY + child.y;
            
            // Children with a positive contentType get their scroll state updated before drawing.
            if (child.contentType > 0) {
                client.updateScroll(child);
            }
            
            // Type 287 matches no branch of the type dispatch below, so this progress bar is all
            // that is drawn for such a child. Restricted progress children draw nothing.
            if (child.type == 287 && !child.restricted) {
            
                boolean wasComplete = child.progress >= 100;
                boolean isAnimatedComplete = child.animatedProgress >= 100.0f;
            
                // The colour is worked out from the target progress, and the bar length from the
                // eased animatedProgress. Both helpers advance one step per frame.
                updateColor(child);
                animateProgress(child);
    
                // A barColor of 0 falls back to 0xff0000. The fill colour is the barFillColor that
                // updateColor has just set.
                BarRenderer.drawProgressBar(boundX, boundY, child.width, child.height, (int) child.animatedProgress, child.barColor != 0 ? child.barColor : 0xff0000, child.barFillColor, 1);
                
                // Only the goodwill panel prints a percentage. It uses the truncated animated
                // value, so the label counts up along with the bar.
                if (component.id == WellOfGoodwillPanel.WELL_PANEL_ID) {
                    Client.fontSmall.drawCenteredString((int) child.animatedProgress + "%", boundX + child.width / 2 + 1, boundY + child.height / 2 + 5, 0xffffff, 1);
                }
            
            }
            
            // Both helpers run on every child of layout 5608. Each one only changes its own three
            // widget ids and returns any other child unchanged.
            if (component.layoutId == 5608) {
                child = updateEagleEyeSkill(client, child);
                child = updateMysticSkill(client, child);
            }
            
            // Eight child ids, two apart, map to prayerIds indices 0 to 7. For example, 94904 maps
            // to index 0 and 94918 to index 7. The icon is resized to 28 by 28 once, stored in
            // prayerSprites and set as the child's altSprite. prayerLoaded stops any later reload.
            if (component.layoutId == 94900) {
                if (child.id == 94904) {
                    // When getSprite returns null, the load flag stays false and the lookup is
                    // tried again next frame.
                    Sprite sprite = ItemDef.getSprite(PrayerIcons.prayerIds[0], 1, 0);
                    if (sprite != null && !PrayerIcons.prayerLoaded[0]) {
                        child.altSprite = PrayerIcons.prayerSprites[0] = sprite.resize(28, 28);
                        PrayerIcons.prayerLoaded[0] = true;
                    }
                } else if (child.id == 94906) {
                    Sprite sprite = ItemDef.getSprite(PrayerIcons.prayerIds[1], 1, 0);
                    if (sprite != null && !PrayerIcons.prayerLoaded[1]) {
                        child.altSprite = PrayerIcons.prayerSprites[1] = sprite.resize(28, 28);
                        PrayerIcons.prayerLoaded[1] = true;
                    }
                } else if (child.id == 94908) {
                    Sprite sprite = ItemDef.getSprite(PrayerIcons.prayerIds[2], 1, 0);
                    if (sprite != null && !PrayerIcons.prayerLoaded[2]) {
                        child.altSprite = PrayerIcons.prayerSprites[2] = sprite.resize(28, 28);
                        PrayerIcons.prayerLoaded[2] = true;
                    }
                } else if (child.id == 94910) {
                    Sprite sprite = ItemDef.getSprite(PrayerIcons.prayerIds[3], 1, 0);
                    if (sprite != null && !PrayerIcons.prayerLoaded[3]) {
                        child.altSprite = PrayerIcons.prayerSprites[3] = sprite.resize(28, 28);
                        PrayerIcons.prayerLoaded[3] = true;
                    }
                } else if (child.id == 94912) {
                    Sprite sprite = ItemDef.getSprite(PrayerIcons.prayerIds[4], 1, 0);
                    if (sprite != null && !PrayerIcons.prayerLoaded[4]) {
                        child.altSprite = PrayerIcons.prayerSprites[4] = sprite.resize(28, 28);
                        PrayerIcons.prayerLoaded[4] = true;
                    }
                } else if (child.id == 94914) {
                    Sprite sprite = ItemDef.getSprite(PrayerIcons.prayerIds[5], 1, 0);
                    if (sprite != null && !PrayerIcons.prayerLoaded[5]) {
                        child.altSprite = PrayerIcons.prayerSprites[5] = sprite.resize(28, 28);
                        PrayerIcons.prayerLoaded[5] = true;
                    }
                } else if (child.id == 94916) {
                    Sprite sprite = ItemDef.getSprite(PrayerIcons.prayerIds[6], 1, 0);
                    if (sprite != null && !PrayerIcons.prayerLoaded[6]) {
                        child.altSprite = PrayerIcons.prayerSprites[6] = sprite.resize(28, 28);
                        PrayerIcons.prayerLoaded[6] = true;
                    }
                } else if (child.id == 94918) {
                    Sprite sprite = ItemDef.getSprite(PrayerIcons.prayerIds[7], 1, 0);
                    if (sprite != null && !PrayerIcons.prayerLoaded[7]) {
                        child.altSprite = PrayerIcons.prayerSprites[7] = sprite.resize(28, 28);
                        PrayerIcons.prayerLoaded[7] = true;
                    }
                }
            }
    
            if (child.type == 0) {
                int contentHeight = child.scrollHeight;
                // The scroll is clamped to the range 0 to scrollHeight minus height. The upper
                // bound is applied first, so when the content is shorter than the view the
                // position ends at 0. For example, with scrollHeight 100 and height 150 the bound
                // is -50, and the second test then raises it to 0.
                if (child.scrollPosition > contentHeight - child.height) {
                    child.scrollPosition = contentHeight - child.height;
                }
                if (child.scrollPosition < 0) {
                    child.scrollPosition = 0;
                }
                // The clamped scrollPosition is passed as the nested container's yOffset. This is
                // what scrolls its children.
                drawWidget(client, child, boundX, boundY, child.scrollPosition);
                // A scrollbar appears only when the content is taller than the view, at the
                // child's right edge. Widget 36350, or any child with scrollbarHidden set, gets
                // the alternative drawing.
                if (contentHeight > child.height) {
                    if(child.id != 36350 && !child.scrollbarHidden)
                        BarRenderer.drawScrollbar(client, child.height, child.scrollPosition, boundY, boundX + child.width, child.scrollHeight, false);
                    else
                        BarRenderer.drawScrollbarAlt(client, child.height, child.scrollPosition, boundY, boundX + child.width, child.scrollHeight, false);
                }
            } else if (child.type != 1) {
                // Type 2 is an item grid. Its width and height count slot columns and rows, not
                // pixels, and each cell is 32 px plus the slot padding. Item ids are stored plus
                // one, so 0 marks an empty slot.
                if (child.type == 2) {
                    // bankNumbersHidden (bank numbers are hidden) selects the fixed tab-icon
                    // coordinates.
                    boolean bankNumbersHidden = !Client.showBankNumbers;
                    // Grid state: itemIndex is the slot about to be drawn, and slotCount is the
                    // end of the current bank tab's slot range. bankTab starts at -1 so the first
                    // advance lands on tab 0. itemOffsetY is the extra vertical shift, which
                    // starts at 2 and grows by 8 for each tab.
                    int tabStartSlot = 0;
                    int itemIndex = 0;
                    int slotCount = 0;
                    int bankTab = -1;
                    int itemOffsetY = 2;
                    // searchIndex is incremented before each shown item, so the first match gets
                    // compacted position 0.
                    int searchIndex = -1;
                    Widget hoveredWidget = client.getHoveredWidget();
                    // An inventory search needs an active search with non-empty text, and never
                    // applies to widget 5064.
                    boolean inventorySearch = client.searchActive && !client.searchText.isEmpty() && child.id != 5064;
                    // The bank search string is the text of the hovered widget, so no hovered
                    // widget means no bank search.
                    boolean bankSearch = hoveredWidget != null && client.bankSearchActive;
                    boolean bankSearching = false;
                    
                    if(bankSearch) {
                        // bankSearching also needs non-empty hovered text and never applies to
                        // widget 3823.
                        bankSearching = client.bankSearchActive && !hoveredWidget.text.isEmpty() && child.id != 3823;
                    }
    
                    // Content type 206 is the tabbed bank. A first pass over bankCounts draws the
                    // tab separators and tab icons. The grid pass below then walks the slots.
                    if (child.contentType == 206) {
                        // bankTab advances only while the next tab has items. After the first
                        // empty tab it stops for good, so slotCount and totalRows only cover the
                        // unbroken run of non-empty tabs from tab 0.
                        int totalRows = 0;
                        for (int i = 0; i < client.bankCounts.length; i++) {
                            if ((bankTab + 1) < client.bankCounts.length && client.bankCounts[bankTab + 1] > 0) {
                                slotCount += client.bankCounts[++bankTab];
                                
                                // The tab's row count is rounded up: count / width, plus one if
                                // there is a remainder. With 10 items and 8 columns that is 1 + 1
                                // = 2 rows.
                                totalRows += (client.bankCounts[bankTab] / child.width) + (client.bankCounts[bankTab] % child.width == 0 ? 0 : 1);
                                
                                // The two ORed halves reduce to this: a separator is drawn when a
                                // next non-empty tab exists and varps[211] is 0, unless
                                // inventorySearch and bankSearching are both true.
                                if ((bankTab + 1) < client.bankCounts.length && client.bankCounts[bankTab + 1] > 0 && client.varps[211] == 0 && !inventorySearch || (bankTab + 1) < client.bankCounts.length && client.bankCounts[bankTab + 1] > 0 && client.varps[211] == 0 && !bankSearching) {
                                    // Two adjacent 1-px lines sit below the rows counted so far.
                                    // With totalRows = 2, slotYPad = 4 and itemOffsetY = 2, they
                                    // fall at boundY + 73 and boundY + 74.
                                    DrawUtil.drawHorizontalLine(boundX, boundY + totalRows * (32 + child.slotYPad) + itemOffsetY - 1, (32 + child.slotXPad) * child.width - 10, 0x3F3528, 1);
                                    DrawUtil.drawHorizontalLine(boundX, boundY + totalRows * (32 + child.slotYPad) + itemOffsetY, (32 + child.slotXPad) * child.width - 10, 0x3F3528, 1);
                                }
                                
                                // Each non-empty tab adds 8 px, the same 8 px that the grid pass
                                // adds when it moves to the next tab, so items line up under the
                                // separators.
                                itemOffsetY += 8;
                                
                            }
                            // Tab 0 gets no icon here. Tab 1 and later get an icon, a new-tab
                            // button or hidden buttons.
                            if (i > 0) {
                                // While the tabs are contiguous, bankTab equals i here, so
                                // subtracting this tab's own count leaves the index of its first
                                // slot. With counts {10, 5, 3}, pass i = 1 has slotCount 15, so
                                // iconSlot is 10, and the item at slot 10 becomes tab 1's
                                // icon.
                                int iconSlot = slotCount - client.bankCounts[i];
                                
                                // A slot of exactly 816 is moved down to 815 before the range
                                // check, so that tab's icon is taken from slot 815.
                                if(iconSlot == 816) {
                                    iconSlot--;
                                }
                                
                                // The non-fixed icon positions are centred on the screen. With
                                // screenWidth 1000 and widget 26000 500 px wide, tabIconX is (1000
                                // - 237 - 500) / 2 = 131 and tabIconXPos is 208. With screenHeight
                                // 603, tabIconY is 86 and tabIconYPos is 111.
                                int tabIconX = (Display.screenWidth - 237 - Widget.widgets[26000].width) / 2;
                                int tabIconY = 36 + (Display.screenHeight - 503) / 2;
                                int tabIconXPos = tabIconX + 77;
                                int tabIconYPos = tabIconY + 25;
    
                                try {
                                    // An icon slot outside 0 to 816 restores the caller's clip and
                                    // leaves drawWidget. The remaining tabs, the grid and every
                                    // later child of this container are not drawn this frame.
                                    if (iconSlot <= 816 && iconSlot >= 0) {
                                        // The icon's item id comes from widget 5382's item list.
                                        // The amount and format on the next lines come from this
                                        // child, at the same slot index.
                                        int itemId = Widget.widgets[5382].itemIds[iconSlot];

                                        // A tab with items and a real item at its first slot shows
                                        // an icon. The sprite source depends on the first of varps
                                        // 750, 751 and 752 that equals 1: the item's own sprite
                                        // with amount and format, sprite 219 + i, or sprite 210 +
                                        // i. If none is set, no icon is drawn.
                                        if (client.bankCounts[i] > 0 && itemId > 0) {
                                            Sprite sprite = null;
                                            int itemAmount = child.itemAmounts[iconSlot];
                                            ItemFormat itemFormat = child.itemFormats[iconSlot];
                                            if (client.varps[750] == 1) {
                                                sprite = ItemDef.getFormattedSprite(itemId - 1, itemAmount, 0, itemFormat);
                                            } else if (client.varps[751] == 1) {
                                                sprite = SpriteCache.getSprite(219 + i);
                                            } else if (client.varps[752] == 1) {
                                                sprite = SpriteCache.getSprite(210 + i);
                                            }
                                            if (sprite != null) {
                                                // With item icons enabled, an icon item whose amount
                                                // is 0 is drawn at alpha 110 instead of fully
                                                // opaque.
                                                if (client.varps[750] == 1 && itemAmount == 0) {
                                                    // Icons sit 40 px apart per tab. With
                                                    // bankNumbersHidden they use fixed coordinates;
                                                    // otherwise they are placed relative to the screen.
                                                    sprite.drawAlpha((bankNumbersHidden ? 59 : tabIconXPos + 3) + 40 * i, bankNumbersHidden ? 41 : tabIconYPos + 2, 110, true);
                                                } else {
                                                    sprite.drawAlpha((bankNumbersHidden ? 59 : tabIconXPos + 3) + 40 * i, bankNumbersHidden ? 41 : tabIconYPos + 2, 255, true);
                                                }
                                            }
    
                                            // Each tab i owns the widget pair 26031 + 4i and 26032
                                            // + 4i; for example, tab 2 uses 26039 and 26040. A y
                                            // of 0 shows them and -500 moves them off screen. Here
                                            // both are shown, and the second becomes this tab's
                                            // view button.
                                            Widget.widgets[26031 + i * 4].y = 0;
                                            Widget.widgets[26032 + i * 4].y = 0;
                                            Widget.widgets[26032 + i * 4].tooltip = "View tab <col=ff7000>" + i;
                                            Widget.widgets[26032 + i * 4].altSprite = SpriteCache.getSprite(110);
    
                                            
                                            // The tab has been handled, so the new-tab cases below
                                            // are skipped.
                                            continue;
                                        }
                                        // When the previous tab is also empty, this tab lies
                                        // beyond the first free one. Its buttons are moved away,
                                        // except that tab 1 keeps its button and draws the plain
                                        // new-tab sprite 210.
                                        if (client.bankCounts[i - 1] <= 0) {
    
                                            Widget.widgets[26031 + i * 4].y = -500;
                                            
                                            if (i > 1) {
                                                Widget.widgets[26032 + i * 4].y = -500;
                                            } else {
                                                SpriteCache.getSprite(210).drawAlpha((bankNumbersHidden ? 59 : tabIconXPos) + 40 * i, bankNumbersHidden ? 41 : tabIconYPos, 255, true);
                                            }
                                            
                                            Widget.widgets[26032 + i * 4].tooltip = "New tab";
                                            
                                            continue;
                                        }
                                        // Reached when this tab shows no icon but the previous tab
                                        // has items, so it is the first free tab. Its button is
                                        // shown with the new-tab tooltip and the plain sprite 210.
                                        Widget.widgets[26031 + i * 4].y = -500;
                                        Widget.widgets[26032 + i * 4].y = 0;
                                        Widget.widgets[26032 + i * 4].tooltip = "New tab";
                                        Widget.widgets[26032 + i * 4].altSprite = SpriteCache.getSprite(110);
                                        SpriteCache.getSprite(210).drawAlpha((bankNumbersHidden ? 59 : tabIconXPos) + 40 * i, bankNumbersHidden ? 41 : tabIconYPos, 255, true);
                                    } else {
                                        DrawUtil.resetClip(savedClipLeft, savedClipTop, savedClipRight, savedClipBottom);
                                        return;
                                    }
                                } catch (Exception e) {
                                    Client.log("Bank tab icon error: tab [" + i + "], amount [" + slotCount + "], tabAmount [" + client.bankCounts[i] + "], itemSlot [" + iconSlot + "]");
                                    e.printStackTrace();
                                    Client.log(e.getMessage());
                                }
                            }
                        }
                        // The grid pass gets 3 more px at the bottom of the clip. This stays until
                        // the caller's clip is restored at the end of the method.
                        DrawUtil.clipBottom += 3;
                        // The chained assignment sets bankTab, itemOffsetY and tabStartSlot to 0 and
                        // uses that 0 as the index. The grid pass therefore starts at tab 0, with
                        // slotCount equal to tab 0's count.
                        slotCount = client.bankCounts[bankTab = itemOffsetY = tabStartSlot = 0];
                        int rows = 0;
                        // In single-tab view, varps[211] holds the tab index. tabStartSlot becomes
                        // the first slot of that tab, and the scroll height assumes 9 columns at 45
                        // px per row. For example, 20 items gives 3 rows and a scrollHeight of 135.
                        if (client.varps[211] != 0) {
                            // The counts of all tabs before the chosen one add up to tabStartSlot.
                            // If varps[211] is past the last tab, tabStartSlot becomes the total
                            // of all counts and rows stays 0.
                            for (int n = 0; n < client.bankCounts.length; n++) {
                                if (n == client.varps[211]) {
                                    rows = (int) Math.ceil(client.bankCounts[n] / 9.0);
                                    break;
                                }
                                tabStartSlot += client.bankCounts[n];
                            }
                            // The grid begins at the first slot of the chosen tab.
                            itemIndex = tabStartSlot;
                            Widget.widgets[5385].scrollHeight = rows * 45;
                        } else {
                            // In the all-tabs view the height adds up the rounded-up rows of each
                            // non-empty tab, plus 10 px for each index up to the last non-empty
                            // tab. With counts {10, 5, 0, 3} that is 4 rows, so 180 + 30 = 210.
                            int lastTab = 0;
                            for (int n = 0; n < client.bankCounts.length; n++) {
                                if (client.bankCounts[n] > 0) {
                                    lastTab = n;
                                    rows += (int) Math.ceil(client.bankCounts[n] / 9.0);
                                }
                            }
                            Widget.widgets[5385].scrollHeight = rows * 45 + lastTab * 10;
                        }
                    }
                    // The dragged item is not drawn in its cell. Its sprite and position are kept
                    // and drawn after the whole grid, so it lies on top of the other slots.
                    int draggedX = 0;
                    int draggedY = 0;
                    Sprite draggedSprite = null;
                    int row = 0;
                    int column;
                    // Rows run to child.height and columns to child.width. A break out of the
                    // column loop starts a new row, and break rowLoop ends the grid.
                    rowLoop:
                    while(row < child.height) {
                        column = 0;
                        while(true) {
                            if (column >= child.width) {
                                break;
                            }
                            // With tab counts {8, ...} and width 8, row 0 draws slots 0 to 7. Row
                            // 1 then finds itemIndex equal to slotCount, moves to tab 1, and the
                            // row-- then row++ start tab 1 on row 1 with no blank row. With a
                            // count of 10, row 1 draws slots 8 and 9, so tab 1 begins on row 2.
                            if (child.contentType == 206 && !inventorySearch) {
                                if (client.varps[211] == 0) {
                                    if (itemIndex == slotCount) {
                                        if (bankTab + 1 < client.bankCounts.length) {
                                            slotCount += client.bankCounts[++bankTab];
                                            if (bankTab > 0 && client.bankCounts[bankTab - 1] % child.width == 0) {
                                                row--;
                                            }
                                            itemOffsetY += 8;
                                        }
                                        // Once the last tab is used up, itemIndex stays equal to
                                        // slotCount. Every later row breaks at once and draws
                                        // nothing.
                                        break;
                                    }
                                } else if (client.varps[211] <= 9 && itemIndex >= client.bankCounts[client.varps[211]] + tabStartSlot) {
                                    break rowLoop;
                                }
                            }

                            // A break out of this block skips drawing for a slot the search
                            // filters out, but the column still advances. Filtered slots therefore
                            // use grid iterations, and one frame examines at most width times
                            // height slots.
                            slot:
                            {
                                // A slot index past the end of itemIds draws nothing and does not
                                // advance itemIndex.
                                if (itemIndex < child.itemIds.length) {
                                    if (hoveredWidget != null && client.bankSearchActive) {
                                        // Bank search hides only non-empty slots whose name does
                                        // not contain the search text (case-insensitive). Empty
                                        // slots still count towards searchIndex and keep their
                                        // place in the compacted layout.
                                        if (bankSearching && child.itemIds[itemIndex] > 0) {
                                            ItemDef item = ItemDef.get(child.itemIds[itemIndex] - 1);
                                            if (item == null || item.name == null || !item.name.toLowerCase().contains(hoveredWidget.text.toLowerCase())) {
                                                itemIndex++;
                                                break slot;
                                            }
                                        }
                                        searchIndex++;
                                    }
                                    // Inventory search counts only matching items in searchIndex,
                                    // so empty slots take no position in the compacted layout.
                                    if (inventorySearch && child.itemIds[itemIndex] > 0) {
                                        ItemDef item = ItemDef.get(child.itemIds[itemIndex] - 1);
                                        if (item != null && item.name != null && item.name.toLowerCase().contains(client.searchText.toLowerCase())) {
                                            searchIndex++;
                                        } else {
                                            itemIndex++;
                                            break slot;
                                        }
                                    }
                                    // During a search, the position comes from the compacted
                                    // counter instead of the grid cell. With 8 columns, searchIndex
                                    // = 10 lands on column 2, row 1. Each cell is 32 px plus the
                                    // slot padding.
                                    int slotBoundX = boundX + (inventorySearch || bankSearching ? searchIndex % child.width : column) * (32 + child.slotXPad);
                                    int slotBoundY = boundY + (inventorySearch || bankSearching ? searchIndex / child.width : row) * (32 + child.slotYPad) + itemOffsetY;
                                    // Only the first 20 slots read per-slot pixel offsets, so
                                    // slotOffsetX and slotOffsetY need at least 20 entries while
                                    // itemIndex is below 20.
                                    if (itemIndex < 20) {
                                        slotBoundX += child.slotOffsetX[itemIndex];
                                        slotBoundY += child.slotOffsetY[itemIndex];
                                    }

                                    // check if item has an item id, if it does and is rendered on screen, draw it else draw an empty sprite
                                    if (itemIndex < child.itemIds.length && child.itemIds[itemIndex] > 0) {
                                        int dragOffsetX = 0;
                                        int dragOffsetY = 0;
                                        int itemId = child.itemIds[itemIndex] - 1;
                                        if (child.itemFormats != null) {
                                            itemIndex = Math.min(Math.max(itemIndex, 0), child.itemFormats.length - 1);
                                        }
                                        ItemFormat itemFormat = child.itemFormats == null ? null : child.itemFormats[itemIndex] != null ? child.itemFormats[itemIndex] : null;
        
                                        // render item sprite icon
                                        if (slotBoundX > DrawUtil.clipLeft - 32 && slotBoundX < DrawUtil.clipRight && slotBoundY > DrawUtil.clipTop - 32 && slotBoundY < DrawUtil.clipBottom || client.dragActive != 0 && client.dragSlot == itemIndex) {
                                            int fillColor = 0;
                                            // The slot chosen by an item selection is drawn with
                                            // fill colour 0xffffff, but only on the widget the
                                            // selection came from.
                                            if (client.selectedItemActive == 1 && client.selectedItemSlot == itemIndex && client.selectedItemWidget == child.id) {
                                                fillColor = 0xffffff;
                                            }
                                            
                                            Sprite itemSprite = ItemDef.getFormattedSprite(itemId, child.itemAmounts[itemIndex], fillColor, itemFormat);
                                            
                                            // Widget 15100 replaces the formatted sprite with a 24
                                            // by 24 scaled one.
                                            if(child.id == 15100) {
                                                itemSprite = ItemDef.getScaledSprite(itemId, child.itemAmounts[itemIndex], fillColor, 24, 24, false);
                                            }
                                            
                                            if (itemSprite != null) {
                                                // The dragged slot is not drawn here. Its sprite and
                                                // clamped position go into draggedSprite, draggedX
                                                // and draggedY, and the parent container may
                                                // auto-scroll.
                                                if (client.dragActive != 0 && client.dragSlot == itemIndex && client.dragWidget == child.id) {
                                                    draggedSprite = itemSprite;
                                                    dragOffsetX = MouseInput.mouseX - client.dragStartX;
                                                    dragOffsetY = MouseInput.mouseY - client.dragStartY;
                                                    // Offsets of less than 5 px either way count as 0,
                                                    // so a small jitter does not move the item. For
                                                    // example, an offset of 4 becomes 0 and 5 stays 5.
                                                    if (dragOffsetX < 5 && dragOffsetX > -5) {
                                                        dragOffsetX = 0;
                                                    }
                                                    if (dragOffsetY < 5 && dragOffsetY > -5) {
                                                        dragOffsetY = 0;
                                                    }
                                                    // The item stays in place until the drag has lasted
                                                    // the delay set in settings.
                                                    if (client.dragDelay < client.settings.dragDelay) {
                                                        dragOffsetX = 0;
                                                        dragOffsetY = 0;
                                                    }
        
                                                    draggedX = slotBoundX + dragOffsetX;
        
                                                    // Keeps the dragged sprite from leaving the clip on
                                                    // the left. The top edge is clamped the same way,
                                                    // but only when the container does not scroll.
                                                    if (draggedX < DrawUtil.clipLeft) {
                                                        draggedX = DrawUtil.clipLeft - dragOffsetX;
                                                        if (dragOffsetX < DrawUtil.clipLeft) {
                                                            draggedX = DrawUtil.clipLeft;
                                                        }
                                                    }
                                                    if (draggedX > DrawUtil.clipRight - 32) {
                                                        draggedX = DrawUtil.clipRight - 32;
                                                    }
                                                    draggedY = slotBoundY + dragOffsetY;
        
                                                    // In a scrolling container the top is not clamped,
                                                    // so dragging above it can trigger the auto-scroll
                                                    // below.
                                                    if (draggedY < DrawUtil.clipTop && component.scrollHeight == 0) {
                                                        draggedY = DrawUtil.clipTop - dragOffsetY;
                                                        if (dragOffsetY < DrawUtil.clipTop) {
                                                            draggedY = DrawUtil.clipTop;
                                                        }
                                                    }
                                                    if (draggedY > DrawUtil.clipBottom - 32) {
                                                        draggedY = DrawUtil.clipBottom - 32;
                                                    }
                                                    // Dragging above a scrolled container scrolls it up
                                                    // by scrollSpeed times the overshoot divided by 3.
                                                    // The step is capped at 10 times scrollSpeed and at
                                                    // the current position. With scrollSpeed 2, a 30 px
                                                    // overshoot gives 20, and 60 px gives 40, which is
                                                    // capped to 20. dragStartY moves by the same amount
                                                    // so the item stays under the mouse.
                                                    if (slotBoundY + dragOffsetY < DrawUtil.clipTop && component.scrollPosition > 0) {
                                                        int scrollDisplacement = Client.scrollSpeed * (DrawUtil.clipTop - slotBoundY - dragOffsetY) / 3;
                                                        if (scrollDisplacement > Client.scrollSpeed * 10) {
                                                            scrollDisplacement = Client.scrollSpeed * 10;
                                                        }
                                                        if (scrollDisplacement > component.scrollPosition) {
                                                            scrollDisplacement = component.scrollPosition;
                                                        }
                                                        component.scrollPosition -= scrollDisplacement;
                                                        client.dragStartY += scrollDisplacement;
                                                    }
                                                    // Dragging below the container scrolls it down in
                                                    // the same way. The step is capped at the remaining
                                                    // scroll range, scrollHeight minus height minus
                                                    // scrollPosition.
                                                    if (slotBoundY + dragOffsetY + 32 > DrawUtil.clipBottom && component.scrollPosition < component.scrollHeight - component.height) {
                                                        int scrollDisplacement = Client.scrollSpeed * (slotBoundY + dragOffsetY + 32 - DrawUtil.clipBottom) / 3;
                                                        if (scrollDisplacement > Client.scrollSpeed * 10) {
                                                            scrollDisplacement = Client.scrollSpeed * 10;
                                                        }
                                                        if (scrollDisplacement > component.scrollHeight - component.height - component.scrollPosition) {
                                                            scrollDisplacement = component.scrollHeight - component.height - component.scrollPosition;
                                                        }
                                                        component.scrollPosition += scrollDisplacement;
                                                        client.dragStartY -= scrollDisplacement;
                                                    }
                                                } else if (client.hoverActive != 0 && client.hoverSlot == itemIndex && client.hoverWidget == child.id) {
                                                    itemSprite.drawHover(slotBoundX, slotBoundY);
                                                } else if (child.itemFade > 0) {
                                                    if (child.id == 61026) {
                                                        if (child.itemAmounts[itemIndex] == 0) {
                                                            itemSprite.drawTranslucent(slotBoundX, slotBoundY, 90);
                                                        } else {
                                                            itemSprite.draw(slotBoundX, slotBoundY);
                                                        }
                                                    } else if (child.id == 73318) {
                                                        if (child.itemAmounts[itemIndex] == 0) {
                                                            itemSprite.drawTranslucent(slotBoundX, slotBoundY, 90);
                                                        } else {
                                                            itemSprite.draw(slotBoundX, slotBoundY);
                                                        }
                                                    } else {
                                                        itemSprite.drawTranslucent(slotBoundX, slotBoundY, 180);
                                                    }
                                                } else {
                                                    // type is null when the item id has no RuneType. The
                                                    // two tab rules below use that to dim every item
                                                    // that is not a rune.
                                                    Client.RuneType type = Client.RuneType.forId(itemId);
                                                    int amount = child.itemAmounts[itemIndex];
                                                    
                                                    // The first matching rule decides how the item is
                                                    // drawn, and most rules dim it to alpha 110. Layout
                                                    // 93067 decides per item, and widget 95206 dims one
                                                    // item id at alpha 130.
                                                    if (Client.activeTab == 34400 && child.layoutId == 5063 && child.id == 5064) {
                                                        itemSprite.drawTranslucent(slotBoundX, slotBoundY, 110);
                                                    } else if (child.layoutId == 5382 && amount == 0) {
                                                        itemSprite.drawTranslucent(slotBoundX, slotBoundY, 110);
                                                    } else if (child.layoutId == 3824 && amount == 0) {
                                                        itemSprite.drawTranslucent(slotBoundX, slotBoundY, 110);
                                                    } else if (child.layoutId == 93067) {
                                                        ItemDef item = ItemDef.get(itemId);
                                                        if (item != null) {
                                                            // Parameter 468 values 44, 49, 51, 54 to 59, or 0,
                                                            // and non-default values of parameters 403, 181 or
                                                            // 59, make an item unselectable. Unselectable items
                                                            // are drawn dimmed. If ItemDef.get returns null, the
                                                            // slot is not drawn at all.
                                                            int itemType = item.getParam(468, 0);
                                                            boolean selectable = true;
                                                            if (itemType == 44 || itemType == 49 || itemType == 51 || itemType == 54 || itemType == 55 || itemType == 56 || itemType == 57 || itemType == 58 || itemType == 59 || itemType == 0) {
                                                                selectable = false;
                                                            } else if (item.getParam(403, 0) != 0) {
                                                                selectable = false;
                                                            } else if (item.getParam(181, 0) > 0) {
                                                                selectable = false;
                                                            } else if (item.getParam(59, 0) == 1) {
                                                                selectable = false;
                                                            } else if (item.name != null && item.name.toLowerCase().contains("flask")) {
                                                                selectable = true;
                                                            } else if (item.name != null && item.name.toLowerCase().contains("overload")) {
                                                                selectable = true;
                                                            }
                                                            if (!selectable) {
                                                                itemSprite.drawTranslucent(slotBoundX, slotBoundY, 110);
                                                            } else {
                                                                itemSprite.draw(slotBoundX, slotBoundY);
                                                            }
                                                        }
                                                    } else if (Client.activeTab == 48700 && type == null) {
                                                        itemSprite.drawTranslucent(slotBoundX, slotBoundY, 110);
                                                    } else if (Client.activeTab == 76130 && type == null) {
                                                        itemSprite.drawTranslucent(slotBoundX, slotBoundY, 110);
                                                    } else if (child.layoutId == 26806 && (itemId == 11941 || itemId == 22586)) {
                                                        itemSprite.drawTranslucent(slotBoundX, slotBoundY, 110);
                                                    } else if(child.id == 95206 && child.itemIds[itemIndex] - 1 == 24565) {
                                                        itemSprite.drawTranslucent(slotBoundX, slotBoundY, 130);
                                                    } else {
                                                        itemSprite.draw(slotBoundX, slotBoundY);
                                                    }
                                                }
                                                // The amount label uses dragOffsetX and dragOffsetY,
                                                // which are non-zero only for the dragged slot. Its
                                                // number follows the mouse, while its sprite is
                                                // drawn after the grid.
                                                int amount = child.itemAmounts[itemIndex];

                                                // Single items normally get no number. It still
                                                // appears when the sprite's maxWidth is 33.
                                                if (itemSprite.maxWidth == 33 || amount != 1) {
                                                
                                                    if (child.showAmounts) {
                                                    
                                                        // In layout 5382 a zero amount is printed as "0" in
                                                        // 0xffe100 instead of using the colour bands below.
                                                        if (child.layoutId == 5382 && amount == 0) {
                                                            Client.fontPlain.draw("0", slotBoundX + 1 + dragOffsetX, slotBoundY + 10 + dragOffsetY, 0xffe100, -1);
                                                        } else if (child.showAmounts && child.layoutId != 82004) {
                                                            // Because && binds tighter than ||, badge sprite 105
                                                            // replaces the number in two cases: amounts of
                                                            // 1,500,000,000 or more when hasBadge is set, and
                                                            // any amount in layout 73190 when hasBadge is set.
                                                            if (amount >= 1500000000 && child.hasBadge || child.layoutId == 73190 && child.hasBadge) {
                                                                SpriteCache.getSprite(105).draw(slotBoundX, slotBoundY);
                                                            } else {
                                                                // The colour bands are: -1 up to but not including 1
                                                                // is 0xa9a417, except in layout 54301; 1 to 99,999
                                                                // is yellow; 100,000 to 9,999,999 is white;
                                                                // 10,000,000 and up is 0xff80. For example, 250,000
                                                                // prints in white. Amounts below -1 get no text.
                                                                if (amount >= -1 && amount < 1 && child.layoutId != 54301) {
                                                                    Client.fontPlain.drawShadowed(Client.formatAmount(amount), slotBoundX + dragOffsetX, slotBoundY + 9 + dragOffsetY, 0xa9a417, 0x201c17, 0xff);
                                                                }
                                                                if (amount >= 1 && amount < 100000) {
                                                                    Client.fontPlain.drawShadowed(Client.formatAmount(amount), slotBoundX + dragOffsetX, slotBoundY + 9 + dragOffsetY, 0xffff00, 0x0, 0xff);
                                                                }
            
                                                                if (amount >= 100000 && amount < 10000000) {
                                                                    Client.fontPlain.drawShadowed(Client.formatAmount(amount), slotBoundX + dragOffsetX, slotBoundY + 9 + dragOffsetY, 0xffffff, 0x0, 0xff);
                                                                }
            
                                                                if (amount >= 10000000) {
                                                                    Client.fontPlain.drawShadowed(Client.formatAmount(amount), slotBoundX + dragOffsetX, slotBoundY + 9 + dragOffsetY, 0xff80, 0x0, 0xff);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else if (child.emptySprites != null && itemIndex < 20) {
                                        Sprite emptySprite = child.emptySprites[itemIndex];
                                        if (emptySprite != null) {
                                            emptySprite.draw(slotBoundX, slotBoundY);
                                        }
                                    }
                                    // The slot advances whether or not anything was drawn, so grid
                                    // position and slot index stay in step.
                                    itemIndex++;
                                }
                            }
                            column++;
                        }
                        row++;
                    }
                    // The dragged item is drawn last. Its alpha pulses as 200 + 50 sin(cycle /
                    // 10), from 150 to 250 over about 63 cycles. The final argument is true only
                    // for the bank grid.
                    if (draggedSprite != null) {
                        draggedSprite.drawAlpha(draggedX, draggedY, 200 + (int) (50.0 * Math.sin(Client.cycle / 10.0)), child.contentType == 206);
                    }
                } else if (child.type == 53) {
                    // Sprites are loaded lazily from their ids, where -1 means none. When
                    // useAltSprite is set and sprite exists, sprite is drawn; otherwise altSprite
                    // is drawn.
                    if (child.sprite == null && child.spriteId1 != -1) {
                        child.sprite = SpriteCache.getSprite(child.spriteId1);
                    }
                    if (child.altSprite == null && child.spriteId2 != -1) {
                        child.altSprite = SpriteCache.getSprite(child.spriteId2);
                    }
                    if ((child.useAltSprite && child.sprite != null ? child.sprite : child.altSprite) != null) {
                        (child.useAltSprite && child.sprite != null ? child.sprite : child.altSprite).drawTransparent(boundX, boundY);
                    }
                } else if (child.type == 900) {
    
                    // With no forced type, both backgrounds are built once, while sprite is null,
                    // and kept. The other two force types rebuild both sprites on every frame.
                    if (child.forceType == Background.ForceType.NONE) {
                        if (child.sprite == null) {
                            child.sprite = Background.instance.create(child.width, child.height, child.fillColor, false); // new
                            child.altSprite = Background.instance.create(child.width, child.height, child.fillColor, true); // old
                        }
                    } else if (child.forceType == Background.ForceType.OSRS) {
                        child.sprite = Background.instance.create(child.width, child.height, child.fillColor, true); // old
                        child.altSprite = Background.instance.create(child.width, child.height, child.fillColor, true); // old
                    } else if (child.forceType == Background.ForceType.NEW) {
                        child.sprite = Background.instance.create(child.width, child.height, child.fillColor, false); // new
                        child.altSprite = Background.instance.create(child.width, child.height, child.fillColor, false); // new
                    }
                    
                    // Only altSprite is drawn. With no forced type, that is the variant built with
                    // true.
                    if (child.altSprite != null) {
                        child.altSprite.drawTransparent(boundX, boundY);
                    }
                } else if (child.type == 901) {
                    
                    // The box background is built once, from backgroundParts and the child's
                    // width. Both the unforced and the first forced type pass true.
                    if(child.altSprite == null) {
                        if (child.forceType == Background.ForceType.NONE) {
                            child.altSprite = BoxBackground.instance.create(child.backgroundParts, child.width, true); // old
                        } else if (child.forceType == Background.ForceType.OSRS) {
                            child.altSprite = BoxBackground.instance.create(child.backgroundParts, child.width, true); // old
                        } else if (child.forceType == Background.ForceType.NEW) {
                            child.altSprite = BoxBackground.instance.create(child.backgroundParts, child.width, false); // new
                        }
                    }
    
                    child.altSprite.drawTransparent(boundX, boundY);
                } else if (child.type == 14) {
    
                    // Three rectangles are stacked, each inset 1 px more. While useAltSprite is
                    // set, a layer uses its outline colour whenever that colour is non-zero, and
                    // its fill colour otherwise.
                    boolean useColorA = child.useAltSprite && child.outlineColorA != 0;
                    boolean useColorB = child.useAltSprite && child.outlineColorB != 0;
                    boolean useColorC = child.useAltSprite && child.outlineColorC != 0;
    
                    if (child.rasterType == Rasterizer.RasterizerType.NORMAL) {
    
                        DrawUtil.fillRect(boundX, boundY, child.width, child.height, useColorA ? child.outlineColorA : child.fillColorA);
                        DrawUtil.fillRect(boundX + 1, boundY + 1, child.width - 2, child.height - 2, useColorB ? child.outlineColorB : child.fillColorB);
                        DrawUtil.fillRect(boundX + 2, boundY + 2, child.width - 4, child.height - 4, useColorC ? child.outlineColorC : child.fillColorC);
    
                    } else if (child.rasterType == Rasterizer.RasterizerType.OUTLINE) {
    
                        DrawUtil.drawRect(boundX, boundY, child.width, child.height, useColorA ? child.outlineColorA : child.fillColorA);
                        DrawUtil.drawRect(boundX + 1, boundY + 1, child.width - 2, child.height - 2, useColorB ? child.outlineColorB : child.fillColorB);
                        // For outlines, the innermost layer is blended at alpha 170 instead of
                        // being drawn opaque.
                        DrawUtil.drawRectAlpha(boundX + 2, boundY + 2, child.width - 4, child.height - 4, useColorC ? child.outlineColorC : child.fillColorC, 170);
    
                    } else if (child.rasterType == Rasterizer.RasterizerType.GRAY_SCALE) {
    
                        DrawUtil.fillGrayScale(boundX, boundY, child.width, child.height, 200.0);
    
                    } else if (child.rasterType == Rasterizer.RasterizerType.BOX) {
    
                        DrawUtil.drawRectAlpha(boundX, boundY, child.width, child.height, useColorA ? child.outlineColorA : child.fillColorA, child.opacity);
    
                    }
                } else if (child.type == 3) {
                    
                    // A child counts as hovered when it is the hover, pressed or active widget.
                    // Selection picks color and hoverColor, otherwise defaultColor and
                    // hoverDefault. A hover colour of 0 means the base colour is kept.
                    boolean hovered = (client.hoverWidgetId == child.id || client.pressedWidgetId == child.id || client.activeWidgetId == child.id);
                    int color;
                    
                    if (client.isSelected(child)) {
                        color = child.color;
                        
                        if (hovered && child.hoverColor != 0) {
                            color = child.hoverColor;
                        }
                    } else {
                        color = child.defaultColor;
                        
                        if (hovered && child.hoverDefault != 0) {
                            color = child.hoverDefault;
                        }
                    }
                    
                    // An opacity of 0 draws opaque. Otherwise the alpha is 255 minus the low byte
                    // of opacity; for example, opacity 64 draws at 191.
                    if (child.opacity == 0) {
                        if (child.filled) {
                            DrawUtil.fillRect(boundX, boundY, child.width, child.height, color);
                        } else {
                            DrawUtil.drawRect(boundX, boundY, child.width, child.height, color);
                        }
                    } else if (child.filled) {
                        DrawUtil.fillRectAlpha(boundX, boundY, child.width, child.height, color, 255 - (child.opacity & 0xff));
                    } else {
                        DrawUtil.drawRectFade(boundX, boundY, child.width, child.height, color, 255 - (child.opacity & 0xff));
                    }
                } else if (child.type != 4 && child.type != 44) {
                    // With useAltSprite set, the button draws altSprite and a white-highlighted
                    // icon, and its text uses hoverDefault. Otherwise it draws sprite, the plain
                    // icon and defaultColor.
                    if (child.type == 25) {
                        boolean hovered = false;
    
                        if (child.useAltSprite) {
                            child.altSprite.draw(boundX, boundY);
                            child.icon.drawHighlightAlt(boundX + child.offsetX, boundY + child.offsetY, 0xffffff);
                            hovered = true;
                        } else {
                            child.sprite.draw(boundX, boundY);
                            child.icon.draw(boundX + child.offsetX, boundY + child.offsetY);
                        }
                        // This continue, like the others in the dispatch, also skips the hover
                        // check for widget 95091 at the end of the loop.
                        if (child.text == null) {
                            continue;
                        }
                        
                        if (child.centered) {
                            child.font.drawCentered(child.text, boundX + child.textX, boundY + child.textY, hovered ? child.hoverDefault : child.defaultColor, 0);
                        } else {
                            child.font.draw(child.text, boundX + 5, boundY + child.textY, hovered ? child.hoverDefault : child.defaultColor, 0);
                        }
                    } else if (child.type == 5) {
                        // The sprite widget whose id matches the client's lastSelected spriteId is
                        // not drawn.
                        if (client.lastSelected != null && client.lastSelected.spriteId == child.id) {
                            continue;
                        }
                        // The sprite offsets move boundX and boundY for this child only.
                        if (child.spriteOffsetX != 0) {
                            boundX += child.spriteOffsetX;
                        }
                        if (child.spriteOffsetY != 0) {
                            boundY += child.spriteOffsetY;
                        }
                        Sprite sprite = client.isSelected(child) ? child.sprite : child.altSprite;
                        
                        // In layout 1764, three child ids get sprites 825, 823 and 824 when the
                        // equipped weapon's name contains "ross" or "'bow".
                        if(child.layoutId == 1764) {
                            ItemDef item = ItemDef.get(Equipment.weaponId);
                            if(item.name.contains("ross") || item.name.contains("'bow")) {
                                if (child.id == 1773) {
                                    sprite = SpriteCache.getSprite(825);
                                }
                                if (child.id == 1774) {
                                    sprite = SpriteCache.getSprite(823);
                                }
                                if (child.id == 1775) {
                                    sprite = SpriteCache.getSprite(824);
                                }
                            }
                        }
                        
                        // In tooltip mode 1 the widget matching Client.selectedId is drawn with a
                        // white highlight instead of its normal sprite. A selectedId of 0 never
                        // matches.
                        if (client.tooltipMode == 1 && child.id == Client.selectedId && Client.selectedId != 0 && sprite != null) {
                            sprite.drawHighlight(boundX, boundY, 16777215, true);
                        } else if (sprite != null) {
                            boolean hovered = child.hovered;
                            boolean transparent = child.transparent;
                            // A child that is not hovered itself takes the hover state of the
                            // widget named by its layoutId.
                            if (!hovered && child.layoutId > 0 && Widget.widgets[child.layoutId] != null) {
                                hovered = Widget.widgets[child.layoutId].hovered;
                            }
                            
                            if (hovered) {
                                sprite.drawTranslucent(boundX, boundY, child.transparency);
                            } else if (!transparent) {
                                sprite.draw(boundX, boundY);
                            } else {
                                sprite.drawTransparent(boundX, boundY);
                            }
                        }
                    } else if (child.type == 279) {
                       // spriteIds are laid out in rows of `columns` entries. slotXPad and
                       // slotYPad are the full step between sprite origins, not gaps after each
                       // sprite's size. With 3 columns and pads of 40, entry 1 is at x + 40, entry
                       // 2 at x + 80, and entry 3 at (x, y + 40). columns must be positive,
                       // because i % 0 throws.
                       int originX = boundX;
                       int originY = boundY;
                       int horizontalMargin = child.slotXPad;
                       int verticalMargin = child.slotYPad;
                       int[] spritesToRender = child.spriteIds;
                       int spritesPerLine = child.columns;
                       for(int i = 0; i < spritesToRender.length; i++) {
                           Sprite sprite = SpriteCache.getSprite(spritesToRender[i]);
                           if(i % spritesPerLine == 0 && i != 0) {
                               boundX = originX;
                               boundY += verticalMargin;
                           } else if(i != 0) {
                               boundX += horizontalMargin;
                           }
                           sprite.draw(boundX, boundY);
                       }
                    
                    } else if (child.type == 21) {
                        // Same sprite choice and hover rules as type 5, without the weapon swap
                        // and the lastSelected test.
                        if (child.spriteOffsetX != 0) {
                            boundX += child.spriteOffsetX;
                        }
                        if (child.spriteOffsetY != 0) {
                            boundY += child.spriteOffsetY;
                        }
                        Sprite sprite = client.isSelected(child) ? child.sprite : child.altSprite;
                        if (client.tooltipMode == 1 && child.id == Client.selectedId && Client.selectedId != 0 && sprite != null) {
                            sprite.drawHighlightAlt(boundX, boundY, 0xffffff);
                        } else if (sprite != null) {
                            boolean hovered = child.hovered;
                            if (!hovered && child.layoutId > 0 && Widget.widgets[child.layoutId] != null) {
                                hovered = Widget.widgets[child.layoutId].hovered;
                            }
                            if (hovered) {
                                sprite.drawTranslucent(boundX, boundY, child.transparency);
                            } else if (client.cursorWidget == 65535 || client.cursorWidget == 1) {
                                sprite.draw(boundX, boundY);
                            } else {
                                Sprite cursorSprite = (Widget.widgets[client.cursorWidget]).sprite;
                                if (cursorSprite != null) {
                                    cursorSprite.draw(boundX + 2, boundY + 2);
                                }
                            }
                        }
                    } else if (child.type == 6) {
                        // The model is centred in the child's box. The two orientation terms are
                        // fixed-point: table entry times zoom, shifted right by 16. rotationY must
                        // be a valid index into the sin and cos tables.
                        Projection.setModelCenter(child.width / 2 + boundX, child.height / 2 + boundY);
                        int orientationY = Projection.sin[child.rotationY] * child.zoom >> 16;
                        int orientationX = Projection.cos[child.rotationY] * child.zoom >> 16;
                        boolean selected = client.isSelected(child);
                        int modelId;
                        // A selected child shows altModelId. A model id of -1 passes no base model
                        // to getModel.
                        if (selected) {
                            modelId = child.altModelId;
                        } else {
                            modelId = child.modelId;
                        }
                        try {
                            ModelContext context = null;
                            Model model;
                            if (modelId == -1) {
                                model = child.getModel(null, -1, selected, context);
                            } else {
                                model = child.getModel(ModelCache.get(modelId), child.modelFrame, selected, context);
                            }
                            if (model != null) {
                                // noRotate is false only while the model renders and is set back
                                // to true afterwards.
                                model.calculateBoundsCylinder();
                                model.noRotate = false;
                                // Models with alpha render with depth testing turned on, and it is
                                // turned off again straight after.
                                if (model.useAlpha) {
                                    DrawUtil.enableDepth();
                                    Projection.setDepth(true);
                                    model.renderAt(child.modelOffsetX, child.modelOffsetY, child.rotationY, 0, orientationY, orientationX);
                                    Projection.setDepth(false);
                                } else {
                                    model.renderAt(child.modelOffsetX, child.modelOffsetY, child.rotationY, 0, orientationY, orientationX);
                                }
                                model.noRotate = true;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // The depth reset runs even when loading or drawing the model threw,
                        // because the exception is only printed.
                        Projection.renderer.resetDepth();
                    } else if (child.type == 7) {
                        Font font = child.font;
                        int slot = 0;
                        // One item name per cell, row-major. The cell is 115 + slotXPad wide and
                        // 12 + slotYPad tall, and width and height count cells. status bars are
                        // updated for every item shown, on every frame.
                        for (int row = 0; row < child.height; row++) {
                            for (int column = 0; column < child.width; column++) {
                                if (child.itemIds[slot] > 0) {
                                    ItemDef item = ItemDef.get(child.itemIds[slot] - 1);
                                    client.statusBars.update(StatusBars.Restore.get(item.id));
                                    // A stackable item, or any amount other than 1, gets " x" and
                                    // the formatted amount after its name.
                                    String itemName = (item.stackable) || (child.itemAmounts[slot] != 1) ? item.name + " x" + Client.formatItemAmount(child.itemAmounts[slot]) : item.name;
                                    int drawX = boundX + column * (115 + child.slotXPad);
                                    int drawY = boundY + row * (12 + child.slotYPad);
                                    if (child.centered) {
                                        font.drawCenteredText(itemName, drawX + child.width / 2, drawY, child.defaultColor, child.shadowed);
                                    } else {
                                        font.drawText(itemName, drawX, drawY, child.defaultColor, child.shadowed);
                                    }
                                }
                                slot++;
                            }
                        }
                    } else if (child.type == 8 && (client.hoveredId == child.id || client.hoveredTabId == child.id || client.hoveredChatId == child.id)
                            && Client.hoverTicks == Client.tooltipDelay && !client.menuOpen && client.lastSelected == null) {
                        // This tooltip draws only while this child is the hovered item, tab or
                        // chat widget, hoverTicks equals tooltipDelay exactly, no menu is open and
                        // nothing is selected. Otherwise no branch draws the child.
                        Font tooltipFont = Client.fontRegular;
                        
                        String originalText = child.text;
                        
                        int boxWidth = 0;
                        int boxHeight = 0;
                        
                        // This return leaves drawWidget for the whole container, so no children
                        // after this one are drawn. The caller's clip is restored first.
                        if(child.layoutId == 3917) {
                            DrawUtil.resetClip(savedClipLeft, savedClipTop, savedClipRight, savedClipBottom);
                            return;
                        }
                        
                        // The sizing pass below measures originalText, which was read before this
                        // overwrite. The drawing pass re-reads child.text. The new text is kept on
                        // the widget for later frames.
                        if (child.id == 24051) {
                            child.text = "(Aggressive)\\n(Slash)\\n(Strength XP)";
                        }
                        
                        if (child.offsetX2 != 0) {
                            boundX += child.offsetX2;
                        }
                        if (child.offsetY2 != 0) {
                            boundY += child.offsetY2;
                        }

                        String remainingText = client.formatText(originalText, child);
                        while (!remainingText.isEmpty()) {

                            int newLineIndex = remainingText.indexOf("\\n");
                            int breakIndex = remainingText.indexOf("<br>");
                            String line;
                            
                            if (newLineIndex == -1 && breakIndex == -1) {
                                line = remainingText;
                                remainingText = "";
                            } else {
                                // The text splits at a literal backslash-n or at "<br>". When both
                                // are present, "<br>" wins even if it comes later, so "a\nb<br>c"
                                // yields the line "a\nb" and then "c".
                                line = remainingText.substring(0, breakIndex != -1 ? breakIndex : newLineIndex);
                                remainingText = remainingText.substring(breakIndex != -1 ? breakIndex + 4 : newLineIndex + 2);
                            }

                            // The box is as wide as the widest line plus 6, and each line adds
                            // lineHeight + 1, plus 7 in all. Two lines, the widest 80 px, with
                            // lineHeight 12, give an 86 by 33 box.
                            int w = tooltipFont.getTextWidth(line);
                            if (w > boxWidth) {
                                boxWidth = w;
                            }
                            boxHeight += tooltipFont.lineHeight + 1;
                        }
                        boxWidth += 6;
                        boxHeight += 7;
                        
                        // The box's right edge sits 5 px in from the child's right edge, and its
                        // top 5 px below the child.
                        int tX = boundX + child.width - 5 - boxWidth;
                        int tY = boundY + child.height + 5;
                        
                        if (tX < boundX + 5) {
                            tX = boundX + 5;
                        }
                        
                        // The box is pushed back inside the container's right edge. If it would
                        // pass the container's bottom, it moves above the child.
                        if (tX + boxWidth > x + component.width) {
                            tX = x + component.width - boxWidth;
                        }
                        
                        if (tY + boxHeight > y + component.height) {
                            tY = boundY - boxHeight;
                        }
                        
                        // Layouts 14918 to 14941 with hasTooltipFlag get extra adjustments against
                        // the screen edges.
                        if (child.layoutId >= 14918 && child.layoutId <= 14941 && child.hasTooltipFlag) {
                            
                            if (tX + boxWidth > Display.screenWidth - 26) {
                                tX = Display.screenWidth - boxWidth - 26;
                            }
                            
                            if (tY + boxHeight > Display.screenHeight - 38 && tY + boxHeight < Display.screenHeight - 18) {
                                tY = Display.screenHeight - boxHeight - 108;
                            } else if (tY + boxHeight >= Display.screenHeight - 18) {
                                tY = Display.screenHeight - boxHeight - (boxHeight == 46 ? 76 : 75);
                            }
                            
                            if (tX == Display.screenWidth - 146) {
                                tX = Display.screenWidth - 147;
                            }
                        }
                        
                        // Ids 80560 to 80660 hand their unformatted text to Tooltip.show and draw
                        // no box here.
                        if(child.id >= 80560 && child.id <= 80660) {
                            Tooltip.show(child.id, child.text);
                        } else {
                            // A 0xffffa0 box with a black border. Its lines are drawn in black
                            // from lineHeight + 2 below the top, split by the same rules as the
                            // sizing pass.
                            DrawUtil.fillRect(tX, tY, boxWidth, boxHeight, 0xffffa0);
                            DrawUtil.drawRect(tX, tY, boxWidth, boxHeight, 0);
                            String currentText = child.text;
                            int lineY = tY + tooltipFont.lineHeight + 2;
                            String textToDraw = client.formatText(currentText, child);
                            while (!textToDraw.isEmpty()) {
                                int newLineIndex = textToDraw.indexOf("\\n");
                                int breakIndex = textToDraw.indexOf("<br>");
                                String line;
                                if (newLineIndex == -1 && breakIndex == -1) {
                                    line = textToDraw;
                                    textToDraw = "";
                                } else {
                                    line = textToDraw.substring(0, breakIndex != -1 ? breakIndex : newLineIndex);
                                    textToDraw = textToDraw.substring(breakIndex != -1 ? breakIndex + 4 : newLineIndex + 2);
                                }
                                tooltipFont.draw(line, tX + 3, lineY, 0, -1);
                                lineY += tooltipFont.lineHeight + 1;
                            }
                        }
                    } else if (child.type == 42) {
                        // Unlike type 25, the non-centred text here also adds textX to the 5 px
                        // inset.
                        if (child.useAltSprite) {
                            child.altSprite.drawTransparent(boundX, boundY);
                        } else {
                            child.sprite.drawTransparent(boundX, boundY);
                        }
                        if (child.centered) {
                            child.font.drawCentered(child.text, boundX + child.textX, boundY + child.textY, child.defaultColor, 0);
                        } else {
                            child.font.draw(child.text, boundX + 5 + child.textX, boundY + child.textY, child.defaultColor, 0);
                        }
                    } else if (child.type != 9 && child.type != 11) {
                        // Inside containers 86000 and 86005 the child always shows altSprite.
                        // Elsewhere, useAltSprite with a non-null sprite selects sprite.
                        if (child.type == 1000) {
                            Sprite sprite = child.altSprite;
                            
                            if (component.layoutId != 86000 && component.layoutId != 86005) {
                                sprite = child.useAltSprite && child.sprite != null ? child.sprite : child.altSprite;
                            }
                            
                            sprite.drawAlphaTransparent(boundX, boundY, child.alpha);
                            
                        } else if (child.type == 10) {
                            (child.selected ? child.sprite : child.altSprite).draw(boundX, boundY);
                        } else if (child.type == 12) {
                            // The child's custom renderer draws at the child's origin. A child
                            // without one draws nothing.
                            CustomRenderer renderer = child.customRenderer;
                            if (renderer != null) {
                                renderer.render(boundX, boundY);
                            }
                        } else if (child.type == 13) {
                            Dropdown dropdown = child.dropdown;
    
                            // Closed: border colour 2, text colour 16684830 and arrow sprite 609.
                            // Disabled or open: border colour 3, text colour 16758847 and arrow
                            // sprite 610.
                            int borderColor = child.borderColors[2];
                            int borderedTextColor = 16684830;
                            int arrowSpriteId = 609;
                            if (child.disabledFlag || dropdown.isOpen()) {
                                arrowSpriteId = 610;
                                borderedTextColor = 16758847;
                                borderColor = child.borderColors[3];
                            }
                            // The header has three nested bars, each 1 px further in, 2 px shorter
                            // and 2 px narrower: 20, 18 and 16 px tall.
                            DrawUtil.drawLine(20, boundY, boundX, child.borderColors[0], dropdown.getWidth());
                            DrawUtil.drawLine(18, boundY + 1, boundX + 1, child.borderColors[1], dropdown.getWidth() - 2);
                            DrawUtil.drawLine(16, boundY + 2, boundX + 2, borderColor, dropdown.getWidth() - 4);
                            // The title is centred in the width minus 16, or minus 3 for centred
                            // dropdowns. At width 120, not centred, it sits at boundX + 52.
                            int offset = child.centered ? 3 : 16;
                            // Container 41900 uses the regular font for its dropdown text. Every
                            // other container uses the plain font.
                            if (component.id == 41900) {
                                Client.fontRegular.drawCentered(dropdown.getTitle(), boundX + (dropdown.getWidth() - offset) / 2, boundY + 14, borderedTextColor, 0);
                            } else {
                                Client.fontPlain.drawCentered(dropdown.getTitle(), boundX + (dropdown.getWidth() - offset) / 2, boundY + 14, borderedTextColor, 0);
                            }
                            // The open list starts 19 px below the header. Each option has a 13 px
                            // row, with rows 14 px apart, so option 2's row starts at boundY + 49
                            // and its text sits at boundY + 59.
                            if (dropdown.isOpen()) {
                                SpriteCache.getSprite(608).draw(boundX + dropdown.getWidth() - 18, boundY + 2);
    
                                DrawUtil.drawLine(dropdown.getHeight(), boundY + 19, boundX, child.borderColors[0], dropdown.getWidth());
                                DrawUtil.drawLine(dropdown.getHeight() - 2, boundY + 20, boundX + 1, child.borderColors[1], dropdown.getWidth() - 2);
                                DrawUtil.drawLine(dropdown.getHeight() - 4, boundY + 21, boundX + 2, child.borderColors[3], dropdown.getWidth() - 4);
                                int spacing = 2;
    
                                for (int n = 0; n < dropdown.getOptions().length; n++) {
                                    // The selected option gets border colour 4 as its row colour
                                    // and 16758847 as its text colour.
                                    if (child.selectedOption == n) {
                                        DrawUtil.drawLine(13, boundY + 19 + spacing, boundX + 2, child.borderColors[4], dropdown.getWidth() - 4);
                                        if (component.id == 41900) {
                                            Client.fontRegular.drawCentered(dropdown.getOptions()[n], boundX + (dropdown.getWidth() - offset) / 2, boundY + 29 + spacing, 16758847, 0);
                                        } else {
                                            Client.fontPlain.drawCentered(dropdown.getOptions()[n], boundX + (dropdown.getWidth() - offset) / 2, boundY + 29 + spacing, 16758847, 0);
                                        }
                                    } else {
                                        DrawUtil.drawLine(13, boundY + 19 + spacing, boundX + 2, child.borderColors[3], dropdown.getWidth() - 4);
                                        if (component.id == 41900) {
                                            Client.fontRegular.drawCentered(dropdown.getOptions()[n], boundX + (dropdown.getWidth() - offset) / 2, boundY + 29 + spacing, 16684830, 0);
                                        } else {
                                            Client.fontPlain.drawCentered(dropdown.getOptions()[n], boundX + (dropdown.getWidth() - offset) / 2, boundY + 29 + spacing, 16684830, 0);
                                        }
                                    }
                                    spacing += 14;
                                }
                                // The list scrollbar sits 18 px in from the right edge of the open
                                // list.
                                BarRenderer.drawScrollbar(client, dropdown.getHeight() - 4, child.scrollPosition, boundY + 21, boundX + dropdown.getWidth() - 18, dropdown.getHeight() - 5, false);
                            } else {
                                SpriteCache.getSprite(arrowSpriteId).draw(boundX + dropdown.getWidth() - 18, boundY + 2);
                            }
                        } else if (child.type == 15) {
                            Dropdown dropdown = child.dropdown;
                            // scrollDelay belongs to the client, not the widget. While it is
                            // positive, each type-15 child met on this or a later frame uses up
                            // one count and is not drawn.
                            if (client.scrollDelay > 0) {
                                client.scrollDelay--;
                                continue;
                            }
                            DrawUtil.drawLine(18, boundY + 1, boundX + 1, 0x544834, dropdown.getWidth() - 2);
                            DrawUtil.drawLine(16, boundY + 2, boundX + 2, 0x2E281D, dropdown.getWidth() - 4);
                            Client.fontRegular.draw(dropdown.getTitle(), boundX + 7, boundY + 15, 0xff8a1f, 0);
                            SpriteCache.getSprite(449).draw(boundX + dropdown.getWidth() - 18, boundY + 2);
                            // While open, the widget whose id is one below this child is marked
                            // selected, and that mark is cleared when the dropdown closes.
                            if (dropdown.isOpen()) {
                                Widget.widgets[child.id - 1].selected = true;
                                int yDirection = boundY + 18;
                                // A flipped dropdown opens upward, its list ending 10 px above the
                                // header's top. This also sets a 2-count scrollDelay.
                                if (child.flipped) {
                                    yDirection = boundY - dropdown.getHeight() - 10;
                                    client.scrollDelay = 2;
                                }
                                DrawUtil.drawLine(dropdown.getHeight() + 17, yDirection, boundX + 1, 0x544834, dropdown.getWidth() - 2);
                                DrawUtil.drawLine(dropdown.getHeight() + 15, yDirection + 1, boundX + 2, 0x2E281D, dropdown.getWidth() - 4);
                                int height = 2;
                                int column = 0;
                                // Options fill two columns, each half the width. The row moves
                                // down 15 px after each right-hand entry, so option 2 starts the
                                // second row.
                                int width = dropdown.getWidth() / 2;
                                for (int i = 0; i < dropdown.getOptions().length; i++) {
                                    int color = 0xff981f;
                                    if (child.selectedOption == i) {
                                        color = 0xffffff;
                                    }
                                    if (column == 0) {
                                        Client.fontRegular.draw(dropdown.getOptions()[i], boundX + 5, yDirection + 14 + height, color, 0x2E281D);
                                        column = 1;
                                    } else {
                                        Client.fontRegular.draw(dropdown.getOptions()[i], boundX + 5 + width, yDirection + 14 + height, color, 0x2E281D);
                                        column = 0;
                                        height += 15;
                                    }
                                }
                            } else {
                                Widget.widgets[child.id - 1].selected = false;
                            }
                        } else if (child.type == 55) {
                            // The background is spriteLayers when selected and spriteLayer2 when
                            // not. child.sprite is centred over it: a 40 px box with a 20 px
                            // sprite puts it 10 px in.
                            int boxWidth = child.width;
                            int spriteWidth = child.sprite.width;
                            int boxHeight = child.height;
                            int spriteHeight = child.sprite.height;
                            // With useAltSprite set, the centred sprite is drawn with the child's
                            // alpha. Otherwise it is drawn opaque.
                            Sprite sprite = child.selected ? child.spriteLayers : child.spriteLayer2;
                            if (child.useAltSprite) {
                                sprite.draw(boundX, boundY);
                                child.sprite.drawAlphaTransparent(boundX + boxWidth / 2 - spriteWidth / 2, boundY + boxHeight / 2 - spriteHeight / 2, child.alpha);
                            } else {
                                sprite.draw(boundX, boundY);
                                child.sprite.draw(boundX + boxWidth / 2 - spriteWidth / 2, boundY + boxHeight / 2 - spriteHeight / 2);
                            }
                        } else if (child.type == 17) {
                            // The centring always uses child.sprite's size, even when altSprite is
                            // drawn. child.sprite must therefore be set for this child type.
                            int boxWidth = child.width;
                            int spriteWidth = child.sprite.width;
                            int boxHeight = child.height;
                            int spriteHeight = child.sprite.height;
                            
                            if (child.useAltSprite && child.altSprite != null) {
                                child.altSprite.drawAlphaTransparent(boundX + boxWidth / 2 - spriteWidth / 2, boundY + boxHeight / 2 - spriteHeight / 2, child.alpha);
                            } else if (child.sprite != null) {
                                child.sprite.drawAlphaTransparent(boundX + boxWidth / 2 - spriteWidth / 2, boundY + boxHeight / 2 - spriteHeight / 2, child.alpha);
                            }
    
                            // A selected child draws its spriteLayers over the centred sprite at
                            // the child's origin, whatever useAltSprite says.
                            if (!child.useAltSprite && child.selected) {
                                child.spriteLayers.drawAlphaTransparent(boundX, boundY, child.alpha);
                            } else if (child.useAltSprite && child.selected) {
                                child.spriteLayers.drawAlphaTransparent(boundX, boundY, child.alpha);
                            }
                        } else if (child.type == 18) {
                            // Two frame layers sit around the box, 2 px and 1 px out. The box is
                            // filled with hoverColor when useAltSprite is set, and with
                            // hoverDefault otherwise.
                            DrawUtil.fillRect(boundX - 2, boundY - 2, child.width + 4, child.height + 4, 0xe0e0c);
                            DrawUtil.fillRect(boundX - 1, boundY - 1, child.width + 2, child.height + 2, 0x474745);
                            if (child.useAltSprite) {
                                DrawUtil.fillRect(boundX, boundY, child.width, child.height, child.hoverColor);
                            } else {
                                DrawUtil.fillRect(boundX, boundY, child.width, child.height, child.hoverDefault);
                            }
                        } else if (child.type == 20) {
                            // The tab strip background is drawn only when there is more than one
                            // tab.
                            if (child.tabs.length > 1 && child.altSprite != null) {
                                child.altSprite.drawTransparent(boundX, boundY);
                            }
                        } else if (child.type == 16) {
                            // Drawing is delegated to the client, with the container origin and
                            // the child's bounds.
                            client.renderChild(child, x, y, boundX, boundY, child.width, child.height);
                        } else if (child.type == 22) {
                        
                            // Except for widget 66010, the clip first opens to the whole screen so
                            // the pie can extend past the container.
                            if(child.id != 66010) {
                                DrawUtil.resetClip(0, 0, Display.screenWidth, Display.screenHeight);
                            }
                            DrawUtil.fillPie(boundX, boundY, child.width, child.height, child.backgroundColor, child.opacity);
                            // Afterwards the clip becomes the rectangle from the container origin
                            // with the child's width and the container's height. Later children of
                            // this container are clipped to it.
                            DrawUtil.resetClip(x, y, x + child.width, y + component.height);
                            
                        } else if (child.type == 23) {
                            // Layouts 34006 and 34025 get border colour 0x494034, and every other
                            // layout gets 0x383023. The fill is blended with the child's
                            // transparency.
                            int color = child.layoutId != 34006 && child.layoutId != 34025 ? 0x383023 : 0x494034;
                            DrawUtil.drawRect(boundX - 1, boundY - 1, child.width + 2, child.height + 2, color);
                            DrawUtil.fillRectAlpha(boundX, boundY, child.width, child.height, child.fillColorAlt, child.transparency);
                        } else if (child.type == 24) {
                            DrawUtil.drawHorizontalLine(boundX, boundY, child.width, child.fillColorAlt, 1);
                        } else if (child.type == 26) {
                            DrawUtil.fillRectAlpha(boundX, boundY, child.width, child.height, child.fillColorAlt, child.transparency);
                        } else if (child.type == 27) {
                            // Only DrawLine instances draw. Both orientations use child.width as
                            // the line length.
                            if (child instanceof DrawLine) {
                                DrawLine lineWidget = (DrawLine) child;
                    
                                if (lineWidget.getLineType() == DrawLine.LineType.HORIZONTAL) {
                                    DrawUtil.drawHorizontalLine(boundX, boundY, child.width, child.defaultColor, child.lineWidth);
                                } else if (lineWidget.getLineType() == DrawLine.LineType.VERTICAL) {
                                    DrawUtil.drawVerticalLine(boundX, boundY, child.width, child.defaultColor, child.lineWidth);
                                }
                            }
                        } else if (child.type == 43) {
                            // A translucent fill, then an opaque border on the same rectangle.
                            DrawUtil.fillRectAlpha(boundX, boundY, child.width, child.height, child.backgroundColor, child.opacity);
                            DrawUtil.drawRect(boundX, boundY, child.width, child.height, child.borderColor);
                        } else if (child.type == 29 && child instanceof TeleportWidget) {
                            
                            // Each teleport option gets a 40 px row, and rows are 42 px apart, so
                            // the third option starts at boundY + 86. Null entries take no row.
                            TeleportWidget teleport = (TeleportWidget) child;
                            
                            // A selected option gets fill colour 6904630, and every other option
                            // 3880489.
                            if (!teleport.getOptions().isEmpty()) {
                                int txtX = boundX + 2;
                                int txtY = boundY + 2;
                                int btnWidth = teleport.width - 4;
                                int rowHeight = 40;
        
                                for (MenuEntry entry : teleport.getOptions()) {
                                    if (entry == null) {
                                        continue;
                                    }
                                    DrawUtil.drawLine(rowHeight, txtY, txtX, entry.isSelected() ? 6904630 : 3880489, btnWidth);
                                    DrawUtil.drawVerticalBar(txtX, btnWidth, rowHeight, 0, txtY);
        
                                    Client.fontRegular.draw(entry.getLabel(), txtX + 5, txtY + 17, 0xff981f, -1);
                                    Client.fontPlain.draw(entry.getDescription(), txtX + 5, txtY + 33, 0xffa945, -1);
        
                                    // Widget 72156 shows one spell icon at each row's top right,
                                    // and 72206 shows three stacked icons.
                                    if(teleport.id == 72156) {
                                        teleport.getSpells()[0].draw(txtX + btnWidth - teleport.getSpells()[0].width - 4, txtY + 3);
                                    } else if(teleport.id == 72206) {
                                        teleport.getSpells()[0].draw(txtX + btnWidth - teleport.getSpells()[0].width - 4, txtY + 3);
                                        teleport.getSpells()[1].draw(txtX + btnWidth - teleport.getSpells()[1].width - 6, txtY + 17);
                                        teleport.getSpells()[2].draw(txtX + btnWidth - teleport.getSpells()[2].width - 6, txtY + 28);
                                    }
        
                                    // Every entry's selected flag is cleared once drawn, so the
                                    // highlight shows only if something sets it again before the
                                    // next frame.
                                    entry.setSelected(false);
                    
                                    txtY += rowHeight + 2;
                                }
                            }
                            // Text set on the widget is drawn centred over the rows.
                            if (teleport.text.length() > 0) {
                                Client.fontRegular.drawCentered(teleport.text, boundX + 5 + (teleport.width / 2), boundY + (teleport.height / 2), 0xff981f, -1);
                            }
                        } else if(child.type == 902 && component.id == 95350) {
                            // Only inside container 95350. Selected boxes use 0x7D6F5A to
                            // 0x5C503F; enabled ones use 0x998B77 to 0x85725C; boxes with only
                            // useAltSprite set use 0x8C7F6B to 0x73614D. Selected and useAltSprite
                            // boxes both draw the disabled frame.
                            boolean disabled = child.useAltSprite || child.selected;
                            drawSkillBox(boundX, boundY, child, child.selected ? 0x7D6F5A : !disabled ? 0x998B77 : 0x8C7F6B, child.selected ? 0x5C503F : !disabled ? 0x85725C : 0x73614D, disabled);
                            // Runs after the box is drawn. Siblings already drawn this frame show
                            // its changes from the next frame.
                            updateSkillBoxes(component, child);
                        } else if (child.type == 30) {
                            // When filled, a pie inset by the corner radius is drawn over the
                            // rounded rectangle in innerColor.
                            DrawUtil.fillRoundRect(boundX, boundY, child.width, child.height, child.cornerRadius, child.borderColor, child.color, child.transparency);
    
                            if (child.filled) {
                                DrawUtil.fillPie(boundX + child.cornerRadius, boundY + child.cornerRadius, (child.width - (child.cornerRadius * 2)) + 1, (child.height - (child.cornerRadius * 2)) - 1, child.innerColor, child.transparency);
                            }
                        } else if (child.type == 31) {
                            try {
                                // The text is read as "current/max". Text without a slash draws
                                // nothing. Any parse error is printed and the bar is skipped.
                                String value = Widget.widgets[child.id].text;
                                if (!value.contains("/")) {
                                    continue;
                                }
                                int currentValue = Integer.parseInt(value.substring(0, value.indexOf("/")));
                                int maxValue = Integer.parseInt(value.substring(value.indexOf("/") + 1));
                                // The current value is capped at max, so the bar never overfills.
                                currentValue = Math.min(currentValue, maxValue);
    
                                int width = child.width;
                                int height = child.height;
                                
                                // The colour comes from the whole-number percentage: "30/120"
                                // gives 25.
                                int fillColor = Client.getProgressColor(component.id, child.id, (int) (((double) currentValue / maxValue) * 100D));
                               
                                DrawUtil.fillRectTranslucent(boundX - 1, boundY - 1, child.width - 5, child.height + 2, 0x0, 250);
                                DrawUtil.fillRectAlpha(boundX, boundY, width - 7, height, child.barColorA, child.barColorB);
                                // The fill is the ratio times the width, minus 7. With width 100
                                // and "30/120" that is 25 - 7 = 18 px.
                                DrawUtil.fillRectAlpha(boundX, boundY, (int) ((((double) currentValue / maxValue) * width) - 7), height, fillColor, 200);
                                if (child.showText) {
                                    (child.font == null ? Client.fontPlain : child.font).drawCentered(currentValue + " / " + maxValue, boundX + (width - 8) / 2, boundY + height / 2 + 5, 0xffffff, 0x0);
                                }
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
    
                        }
                    } else {
                        // Types 9 and 11 draw in order of priority: a selected child with
                        // spriteLayers, then useAltSprite with altSprite, then a hovered sprite,
                        // then a blended sprite. The text uses hoverDefault after either of the
                        // first two.
                        boolean hovered = false;
                        if (child.selected && child.spriteLayers != null) {
                            child.spriteLayers.drawAlphaTransparent(boundX, boundY, child.alpha);
                            hovered = true;
                        } else if (child.useAltSprite) {
                            if (child.altSprite != null) {
                                child.altSprite.drawAlphaTransparent(boundX, boundY, child.alpha);
                                hovered = true;
                            }
                        } else if (child.hovered && !child.useAltSprite) {
                            child.sprite.drawAlphaTransparent(boundX, boundY, child.alpha);
                        } else {
                            child.sprite.drawBlended(boundX, boundY, child.alpha);
                        }
                        // A child with no text stops here, which also skips the hover check for
                        // widget 95091.
                        if (child.text == null) {
                            continue;
                        }
                        
                        if (child.centered) {
                            if (child.font != null && child.text != null) {
                                child.font.drawCentered(child.text, boundX + child.textX, boundY + child.textY, hovered ? child.hoverDefault : child.defaultColor, 0);
                            }
                        } else if (child.font != null && child.text != null) {
                            child.font.draw(child.text, boundX + 5, boundY + child.textY, hovered ? child.hoverDefault : child.defaultColor, 0);
                        }
                    }
                } else {
                    Font font = child.font;
                    // Type 44 text is wrapped to the child's width in advance unless lowercase is
                    // set. In that case drawWrapped wraps it while drawing.
                    String text = child.type == 44 && !child.lowercase ? Widget.wrapText(child.font, child.text, child.width) : child.text;
                    if (text == null) {
                        continue;
                    }
    
                    // The new y only takes effect next frame, because boundY was already computed
                    // from the old y.
                    if (child.id == 76137) {
                        child = updateTooltipY(child, font, text);
                    }
    
                    if (child.layoutId == 2400) {
                    }

                    if (child.id == 8147) {
                    }

                    if (child.id == 8157) {
                    }
                    
                    // The shadow sprite is drawn shadowOffsetX and shadowOffsetY up and to the
                    // left of the text origin.
                    if (child.hasShadow) {
                        Sprite shadow = child.shadowSprite;
                        if (shadow != null) {
                            shadow.drawBlended(boundX - child.shadowOffsetX, boundY - child.shadowOffsetY, 0xffffff);
                        }
                    }
                    
                    // Same colour rules as type 3. A selected child also swaps in selectedText
                    // when that is not empty.
                    boolean hovered = (client.hoverWidgetId == child.id || client.pressedWidgetId == child.id || client.activeWidgetId == child.id);
                    int color;
                    
                    if (client.isSelected(child)) {
                        color = child.color;
                        if (hovered && child.hoverColor != 0) {
                            color = child.hoverColor;
                        }
                        // selectedText must not be null for a selected text child.
                        if (!child.selectedText.isEmpty()) {
                            text = child.selectedText;
                        }
                    } else {
                        color = child.defaultColor;
                        if (hovered && child.hoverDefault != 0) {
                            color = child.hoverDefault;
                        }
                    }
                    // During a login wait, buttonType 6 shows a fixed message in the default
                    // colour, ignoring hover and selection. Widget 6209 also closes the open
                    // dialogue and flags the chatbox for an update.
                    if (child.buttonType == 6 && client.loginWait) {
                        text = "Please wait...";
                        if (child.id == 76137) {
                            child = updateTooltipY(child, font, text);
                        }
                        if (child.id == 6209 && client.dialogueId != -1) {
                            client.dialogueId = -1;
                            Client.updateChatbox = true;
                        }
                        color = child.defaultColor;
                    }
                    // In the container shown as the current dialogue or back dialogue, colour
                    // 0xffff00 becomes 255 and 0xc000 becomes white.
                    if ((client.dialogueId != -1 || client.backDialogueId != -1 || child.text.contains("Click here to continue")) && (component.id == client.dialogueId || component.id == client.backDialogueId)) {
                        if (color == 0xffff00) {
                            color = 255;
                        }
                        if (color == 0xc000) {
                            color = 0xffffff;
                        }
                    }
                    // In these three layouts, 0x6B6F33 becomes 0xAF6A1A and 0xfff000 becomes
                    // 0xfe981f. Any other colour is unchanged.
                    if (child.layoutId == 1151 || child.layoutId == 12855 || child.layoutId == 24794) {
                        switch (color) {
                            case 0x6B6F33:
                                color = 0xAF6A1A;
                                break;
                            case 0xfff000:
                                color = 0xfe981f;
                                break;
                        }
                    }

                    int image = -1;
                    if (child.type == 44 && child.lowercase) {
                        font.drawWrapped(text, boundX, boundY, child.width, child.height, color, child.shadowed ? 0 : -1, child.lineSpacing, child.lineGap, child.outlineColor);
                    } else {
                        // The first baseline is one line height below the top, and each drawn line
                        // moves it down one more.
                        int textY = boundY + font.lineHeight;
                        while (!text.isEmpty()) {

                            if (image != -1) {
                                if (child.layoutId == 37128) {
                                    SpriteCache.getSprite(image).drawTransparent(boundX, textY - SpriteCache.getSprite(image).height - 1);
                                    boundX += SpriteCache.getSprite(image).width + 3;
                                } else {
                                    SpriteCache.getSprite(image).drawTransparent(boundX, textY - SpriteCache.getSprite(image).height + 3);
                                    boundX += SpriteCache.getSprite(image).width + 4;
                                }
                            }

                            // Placeholders %1 to %5 are replaced by client values 0 to 4, and
                            // every occurrence of each is replaced. The continue re-runs the outer
                            // loop until no %1 remains, and only then are %2 to %5 replaced in
                            // turn.
                            if (text.contains("%")) {
                                do {
                                    int percentIndex = text.indexOf("%1");
                                    if (percentIndex != -1) {
                                        // %1 uses formatValue for ids 4000 to 5000 and the four
                                        // listed ids, and formatPlain for every other id. %2 to %5
                                        // always use formatValue.
                                        if ((child.id >= 4000 && (child.id <= 5000 || child.id == 13921 || child.id == 13922 || child.id == 12171 || child.id == 12172))) {
                                            text = text.substring(0, percentIndex) + client.formatValue(client.getValue(child, 0)) + text.substring(percentIndex + 2);
                                        } else {
                                            text = text.substring(0, percentIndex) + client.formatPlain(client.getValue(child, 0)) + text.substring(percentIndex + 2);
                                        }
                                        continue;
                                    }
                                    do {
                                        percentIndex = text.indexOf("%2");
                                        if (percentIndex == -1) {
                                            break;
                                        }
                                        text = text.substring(0, percentIndex) + client.formatValue(client.getValue(child, 1)) + text.substring(percentIndex + 2);
                                    } while (true);
                                    do {
                                        percentIndex = text.indexOf("%3");
                                        if (percentIndex == -1) {
                                            break;
                                        }
                                        text = text.substring(0, percentIndex) + client.formatValue(client.getValue(child, 2)) + text.substring(percentIndex + 2);
                                    } while (true);
                                    do {
                                        percentIndex = text.indexOf("%4");
                                        if (percentIndex == -1) {
                                            break;
                                        }
                                        text = text.substring(0, percentIndex) + client.formatValue(client.getValue(child, 3)) + text.substring(percentIndex + 2);
                                    } while (true);
                                    do {
                                        percentIndex = text.indexOf("%5");
                                        if (percentIndex == -1) {
                                            break;
                                        }
                                        text = text.substring(0, percentIndex) + client.formatValue(client.getValue(child, 4)) + text.substring(percentIndex + 2);
                                    } while (true);
                                    break;
                                } while (true);
                            }
                            
                            // Lines split with the same rules as the tooltip: "<br>" is preferred
                            // over a backslash-n when both exist.
                            int newLineIndex = text.indexOf("\\n");
                            int breakIndex = text.indexOf("<br>");
                            String line;
                            if (newLineIndex == -1 && breakIndex == -1) {
                                line = text;
                                text = "";
                            } else {
                                line = text.substring(0, breakIndex != -1 ? breakIndex : newLineIndex);
                                text = text.substring(breakIndex != -1 ? breakIndex + 4 : newLineIndex + 2);
                            }
                            if (child.centered) {
                                // A centred line sits on the child's middle, moved 1 px right when
                                // it contains "(Off". Widget 439 shows "Block" as "Smash" while
                                // weapon 13263 is equipped.
                                font.drawCentered((line.equals("Block") && child.id == 439 && (Equipment.weaponId == 13263)) ? "Smash" : line, boundX + child.width / 2 + (line.contains("(Off") ? 1 : 0), textY, color, child.shadowed ? 0 : -1);
                            } else if (child.rightAligned) {
                                // Right-aligned text ends at boundX.
                                font.draw(line, boundX - font.getTextWidth(line), textY, color, child.shadowed ? 0 : -1);
                            } else {
                                font.draw(line, boundX, textY, color, child.shadowed ? 0 : -1);
                            }
                            textY += font.lineHeight;
                        }
                    }
                }
            }
            // Runs after the dispatch for every child that reached the end of the loop. Widget
            // 95091 records whether the mouse is over its altSprite and draws that sprite
            // translucent, at 110, while hovered.
            if (child.id == 95091 && child.altSprite != null) {
                if (Client.isMouseOver(Client.mouse.getMouseX(), Client.mouse.getMouseY(), boundX, boundY, child.altSprite.width, child.altSprite.height)) {
                    child.hovered = true;
                    child.altSprite.drawTranslucent(boundX, boundY, 110);
                } else {
                    child.hovered = false;
                    child.altSprite.drawTransparent(boundX, boundY);
                }
            }
        }
        // Puts back the clip saved on entry, undoing every clip change made by the children of
        // this container.
        DrawUtil.resetClip(savedClipLeft, savedClipTop, savedClipRight, savedClipBottom);
    }
    
    /**
     * Eases the shown progress toward the target by 10 % of the remaining gap per call, and snaps
     * when within 0.5. From 50 toward 80 it goes 53, then 55.7, and so on. The step is per frame,
     * not per unit of time.
     */
    private static void animateProgress(Widget child) {
        // When cycleRate is not positive the value does not move, unless it is already close
        // enough to snap.
        if (Client.cycleRate > 0) {
            child.animatedProgress += (child.progress - child.animatedProgress) * 0.1f;
        }
    
        if (Math.abs(child.progress - child.animatedProgress) < 0.5f) {
            child.animatedProgress = child.progress;
        }
    }
    
    /**
     * Moves the bar's colour a little toward a hue set by progress on each call. The result is
     * stored back in barSource, so the next call blends from it. barFillColor always takes
     * barSource, even on frames with no update.
     */
    private static void updateColor(Widget child) {
    
        // The ratio is capped at 1, so progress above 100 colours like 100.
        float progressRatio = Math.min(child.progress / 100.0f, 1.0f);
    
        // The current colour is split into its 8-bit red, green and blue bytes and converted to
        // HSB. Only its hue is used below.
        float[] startHSB = Color.RGBtoHSB((child.barSource >> 16) & 0xff, (child.barSource >> 8) & 0xff, (child.barSource) & 0xff, null);
    
        if (Client.cycleRate > 0) {
        
            float hue;
        
            // The target hue runs linearly from red (0) at 0 % to green (1/3) at 100 %, plus a
            // sine term of at most 0.001. It is clamped to the range 0 to 1.
            hue = 0.0f; // red
            hue += progressRatio * (1.0f / 3.0f); // green
            hue += (float) (Math.sin(Math.toRadians((child.progress * 3))) * 0.001f);
            hue = Math.max(0.0f, Math.min(1.0f, hue));
        
            // colorBlend2 is declared but never read here. Only colorBlend1 reaches
            // ColorUtil.blend.
            float colorBlend1 = 0.02f;
            float colorBlend2 = 0.1f;
        
            // eased runs from 0 to 0.2 along a cosine curve, so the factor rises from 0.02 to
            // 0.036. At 50 %, eased is 0.1 and the factor is 0.028.
            float easedProgress = (float) (1 - Math.cos(progressRatio * Math.PI)) / 10;
            colorBlend1 = colorBlend1 + 0.08f * easedProgress;
            hue = ColorUtil.blend(startHSB[0], hue, colorBlend1);
        
            float saturation = 1.0f;
        
            // Brightness falls from 1.0 at 0 % to 0.7 at 100 %. Saturation is always full.
            float brightness = 1.0f - 0.3f * progressRatio;
        
            // The alpha byte from HSBtoRGB is masked off, leaving a 0xRRGGBB value.
            int newColor = Color.HSBtoRGB(hue, saturation, brightness) & 0xffffff;
        
            child.barSource = newColor;
        }
    
        child.barFillColor = child.barSource;
    }
    
    /**
     * Disabled boxes always get 0x574D3B. Enabled ones get 0xB29D7B, or 0x89785E while hovered.
     * Each call also prints the chosen colour to standard output.
     */
    private static int skillBoxColor(boolean disabled, boolean hovered) {
        int color = disabled ? 0x574D3B : 0xB29D7B;
        if (hovered) {
            color = disabled ? 0x574D3B : 0x89785E;
        }
        System.out.println("Skill box color: " + Integer.toHexString(color) + " inverted: " + disabled + " hover: " + hovered);
        return color;
    }
    
    /**
     * Draws a framed box. A gradient fill sits 3 px inside, four edge strips 9 px thick fill the
     * space between the corners, and the four 9 px corner sprites are drawn last.
     */
    private static void drawSkillBox(int x, int y, Widget child, int border1Color, int border2Color, boolean disabled) {
        // Each gradient stop's alpha is 255 minus the low byte of its colour. For 0x7D6F5A the low
        // byte is 0x5A (90), giving 165.
        DrawUtil.fillGradient(x + 3, y + 3, child.width - 5, child.height - 3, border1Color, border2Color, 255 - (border1Color & 0xff), 255 - (border2Color & 0xff));
    
        // Disabled boxes read edge sprites 8 ids higher (2730 to 2733) and corner sprites 8 ids
        // lower (2718 to 2721). Enabled boxes use edges 2722 to 2725 and corners 2726 to 2729.
        int offset = disabled ? 8 : 0;
        Objects.requireNonNull(SpriteCache.getSprite(2722 + offset)).drawVertical(x, y + 9, child.height - 18); // left
        Objects.requireNonNull(SpriteCache.getSprite(2723 + offset)).drawHorizontal(x + 9, y, child.width - 18); // top
        Objects.requireNonNull(SpriteCache.getSprite(2724 + offset)).drawVertical(x + child.width - 9, y + 9, child.height - 18); // right
        Objects.requireNonNull(SpriteCache.getSprite(2725 + offset)).drawHorizontal(x + 9, y + child.height - 9, child.width - 18); // bot
    
        // Objects.requireNonNull throws NullPointerException if any of these sprites is missing
        // from the cache.
        Objects.requireNonNull(SpriteCache.getSprite(2726 - offset)).draw(x, y); // top left
        Objects.requireNonNull(SpriteCache.getSprite(2727 - offset)).draw(x + child.width - 9, y); // top right
        Objects.requireNonNull(SpriteCache.getSprite(2728 - offset)).draw(x, y + child.height - 9); // bottom left
        Objects.requireNonNull(SpriteCache.getSprite(2729 - offset)).draw(x + child.width - 9, y + child.height - 9); // bottom right
    }
    
    /**
     * For container 95350, shows or hides the siblings linked to a skill box through their
     * layoutId. A selected box shows its flagged icon and hides its model. An unselected box does
     * the opposite.
     */
    private static void updateSkillBoxes(Widget container, Widget child) {
        if (child == null) {
        
            return;
        }
        if (container.id == 95350) {
        
            // Every child of the container is checked, so the loop runs once per skill box drawn
            // and costs one pass over the container's children.
            for (int n : container.childIds) {
            
                Widget drawChild = Widget.widgets[n];
                if (drawChild == null) continue;
                // The selected icon gets a fresh 0x333333-tinted copy of item 5610's sprite on
                // every call, placed at (-3, 0).
                if (drawChild != null && drawChild.type == 5 && child.selected && drawChild.layoutId == child.id && drawChild.hasFlag) {
                    drawChild.restricted = false;
                    Sprite tinted = ItemDef.getSprite(5610, 0, 0).copy();
                    tinted.tint(0x333333);
                    drawChild.altSprite = tinted;
                    drawChild.sprite = tinted;
                    drawChild.x = -3;
                    drawChild.y = 0;
                } else if (drawChild != null && drawChild.type == 5 && !child.selected && drawChild.layoutId == child.id && drawChild.hasFlag) {
                    drawChild.restricted = true;
                }
                // Models linked to a selected box become restricted, and those of an unselected
                // box become unrestricted.
                if (drawChild != null && drawChild.type == 6 && child.selected && drawChild.layoutId == child.id && drawChild.modelMediaId != -1) {
                    drawChild.restricted = true;
                } else if (drawChild != null && drawChild.type == 6 && !child.selected && drawChild.layoutId == child.id && drawChild.modelMediaId != -1) {
                    drawChild.restricted = false;
                }
            }
        }
    }
    
    /**
     * Picks one of two tooltip, description and sprite sets for three widget ids, depending on
     * varbit 6575. Any other child is returned unchanged.
     */
    private static Widget updateMysticSkill(Client client, Widget child) {
    
        // Both sets rewrite the tooltip and text every frame. Only the archive sprites on the
        // varbit path are loaded once.
        if (client.isVarbitSet(6575)) {
        
            if (child.id == 19823) {
                child.tooltip = "Activate <col=ffb000>Mystic Vigour";
                return child;
            } else if (child.id == 21135) {
                child.font = Client.fontPlain;
                child.text = "Level 45\\nMystic Vigour\\n" + Widget.wrapText(child.font, "Increases your magical attack and defence by 18%, your magic strength by 3% and your defence by 5%.", 150);
                return child;
            } else if (child.id == 19824) {
                // The archive sprites are assigned once each, guarded by unlockedFlags 0 and 1. A
                // null lookup leaves the flag clear, so the lookup is tried again next frame.
                if (Sprite.get(Archives.spriteArchive, "prayerOff,31", "") != null && !unlockedFlags[0]) {
                    child.altSprite = Sprite.get(Archives.spriteArchive, "prayerOff,31", "");
                    unlockedFlags[0] = true;
                }
                if (Sprite.get(Archives.spriteArchive, "prayeron,31", "") != null && !unlockedFlags[1]) {
                    child.sprite = Sprite.get(Archives.spriteArchive, "prayeron,31", "");
                    unlockedFlags[1] = true;
                }
                // The widget is sized to altSprite's full dimensions, so altSprite must be set by
                // the time this runs.
                child.height = child.altSprite.maxHeight;
                child.width = child.altSprite.maxWidth;
                child.y = -2;
                child.x = -1;
                return child;
            }
        } else {
            if (child.id == 19823) {
                child.tooltip = "Activate <col=ffb000>Mystic Might";
                return child;
            } else if (child.id == 21135) {
                child.font = Client.fontPlain;
                child.text = "Level 45\\nMystic might\\n" + Widget.wrapText(child.font, "Increases your Magic by 15%.", 140);
                return child;
            } else if (child.id == 19824) {
                // Without the varbit, the fixed cache sprites 2706 (off) and 2707 (on) are used
                // instead.
                child.altSprite = SpriteCache.getSprite(2706);
                child.sprite = SpriteCache.getSprite(2707);
                child.y = -2;
                child.x = -1;
                return child;
            }
        }
        return child;
    }
    
    /**
     * Positions the children of the teleport container and sets their disabled flags on each
     * frame, based on minimized, resizable mode and screen size. The child is changed in place and
     * returned.
     */
    private static Widget updateTeleport(Client client, Widget child) {
        boolean expanded = !minimized;
        int offsetX = 0;
        int offsetY = 0;
        // The -80 and -25 offsets apply to the first call after a call that set the flags. They
        // only change widget 95209's position, but any child's call clears them.
        if(resizeFlags[0] || resizeFlags[1]) {
            resizeFlags[0] = false;
            resizeFlags[1] = false;
            
            offsetX = -80;
            offsetY = -25;
        }
        // Children 95205 to 95214, apart from 95209, are hidden while the panel is expanded.
        if(child.id >= 95205 && child.id <= 95214) {
            // The minimize toggle shows sprites 1970 and 1969 when expanded and 1968 and 1967 when
            // minimized. Its tooltip names the action that clicking would take.
            if(child.id != 95209) {
                child.disabled = expanded;
            }
            if(child.id == 95209) {
                child.altSprite = expanded ? SpriteCache.getSprite(1970) : SpriteCache.getSprite(1968);
                child.sprite = expanded ? SpriteCache.getSprite(1969) : SpriteCache.getSprite(1967);
                child.tooltip = expanded ? "Expand" : "Minimize";
                // In resizable mode x drifts by plus or minus offsetX from its previous value. The
                // expanded case below then overwrites x, so the drift only shows while minimized.
                if(Client.resizable) {
                    resizeFlags[0] = true;
                    resizeFlags[1] = true;
                    child.x += expanded ? offsetX : -offsetX;
                    child.y = -30 + offsetY;
                } else {
                    child.x -= offsetX;
                    child.y = -55 + offsetY;
                }
                // Expanded positions are fixed and depend on resizable mode and on whether the
                // client is resized.
                if(Client.resizable && expanded) {
                    child.x = client.isResized() ? -29 : 8;
                    child.y = client.isResized() ? -22 : -28;
                }
                else if(!Client.resizable && expanded) {
                    child.x = client.isResized() ? -25 : 8;
                    child.y = -55 + offsetY;
                }
            }
            // In a resized client, minimized children get fixed positions. The clip is set to the
            // screen size plus the child's x and y, so with screenWidth 1000 and x = -160 the
            // right edge is 840. This clip holds for the later children of the container.
            if(client.isResized()) {
                if (!expanded) {
                    child.y = -4;
                    child.x = Client.resizable ? -160 : -20;
                }
                // The clip is set for every child in this id range, not only the toggle.
                DrawUtil.resetClip(0, 0, Display.screenWidth + child.x, Display.screenHeight + child.y);
            } else {
                if (!expanded) {
                    child.x = Client.resizable ? -115 : 8;
                    child.y = -8;
                }
            }
        }
        // Widget 95204 is hidden when panelState is 0. Its position depends on the mouse object's
        // resized state.
        if (child.id == 95204) {
            child.disabled = client.panelState == 0;
            if(Client.mouse.isResized()) {
                child.x = 182;
                child.y = -10;
            } else {
                child.x = -10;
                child.y = -10;
            }
        }
        // In the resized case these three widgets also open the clip to the whole screen.
        // Otherwise their y is -40, or -15 when panelState is 0.
        if(child.id == 95201 || child.id == 95202 || child.id == 95203) {
            if(Client.mouse.isResized()) {
                child.x = 180;
                child.y = -40;
                DrawUtil.resetClip(0, 0, Display.screenWidth, Display.screenHeight);
            } else {
                int yOffset = -40;
                if(Client.mouse.panelState == 0) {
                    yOffset = -15;
                }
                child.x = -10;
                child.y = yOffset;
            }
        }
        return child;
    }
    
    /**
     * Sets widget 76137's y from the number of lines its text wraps to at 390 px: 1 line gives 21,
     * 2 give 15, 3 give 5 and 4 give 0. Any other count keeps the current y.
     */
    private static Widget updateTooltipY(Widget child, BaseFont font, String text) {
        if (child.id == 76137) {
            // The count comes from the font's own wrapping, so the result changes with the font
            // passed in.
            int lines = font.wrapLines(text, 390);
            if (lines == 1) {
                child.y = 21;
            } else if (lines == 2) {
                child.y = 15;
            } else if (lines == 3) {
                child.y = 5;
            } else if (lines == 4) {
                child.y = 0;
            }
            return child;
        }
        return child;
    }
    
    /**
     * Picks one of two tooltip, description and sprite sets for three widget ids, depending on
     * varbit 6574, in the same way as the mystic helper.
     */
    private static Widget updateEagleEyeSkill(Client client, Widget child) {
        // Both sets rewrite the tooltip and text every frame. Only the archive sprites on the
        // varbit path are loaded once.
        if (client.isVarbitSet(6574)) {
            if (child.id == 19821) {
                child.tooltip = "Activate <col=ffb000>Deadeye";
                return child;
            } else if (child.id == 21150) {
                child.font = Client.fontPlain;
                child.text = "Level 44\\nDeadeye\\n" + Widget.wrapText(child.font, "Increases your ranged attack by 18%, your damage by 18%, and your defence by 5%.", 140);
                return child;
            } else if (child.id == 19822) {
    
                // Each archive sprite is looked up once per call and assigned at most once,
                // guarded by unlockedFlags 2 and 3. A null result leaves its flag clear for a
                // later retry.
                Sprite offSprite = Sprite.get(Archives.spriteArchive, "prayerOff,30", "");
                if (offSprite != null && !unlockedFlags[2]) {
                    child.altSprite = offSprite;
                    unlockedFlags[2] = true;
                }
                Sprite onSprite = Sprite.get(Archives.spriteArchive, "prayeron,30", "");
                if (onSprite != null && !unlockedFlags[3]) {
                    child.sprite = onSprite;
                    unlockedFlags[3] = true;
                }
                child.height = child.altSprite.maxHeight;
                child.width = child.altSprite.maxWidth;
                child.y = -2;
                child.x = -1;
                return child;
            }
        } else {
            if (child.id == 19821) {
                child.tooltip = "Activate <col=ffb000>Eagle Eye";
                return child;
            } else if (child.id == 21150) {
                child.font = Client.fontPlain;
                child.text = "Level 44\\nEagle Eye\\n" + Widget.wrapText(child.font, "Increases your Ranging by 15%.", 140);
                return child;
            } else if (child.id == 19822) {
                // Without the varbit, the fixed cache sprites 2705 (off) and 2704 (on) are used
                // instead.
                child.altSprite = SpriteCache.getSprite(2705);
                child.sprite = SpriteCache.getSprite(2704);
                child.y = -2;
                child.x = -1;
                return child;
            }
        }
        return child;
    }
}
