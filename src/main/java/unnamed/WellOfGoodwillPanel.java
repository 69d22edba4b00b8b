/*
 * Builds a panel with a backdrop, a toggle, a title, a grid of six hover buttons and a Donate
 * button. Each grid button has its own icon and progress bar. The grid is laid out by moving x and
 * y as buttons are added, and the final y places the Donate row.
 */
package unnamed;

public class WellOfGoodwillPanel extends Iftype {
    public static final int WELL_PANEL_ID = 94500;

    public WellOfGoodwillPanel() {
        super(WELL_PANEL_ID);
    }

    @Override
    public void build() {
        addIcon(nextChildId(), 2530);
        int xPadding = 41;
        int yPadding = 90;
        setPosition(30, 50);
        addToggle(nextChildId(), 2062, 2063, false);
        setPosition(463, 59);
        addText(nextChildId(), "Well of Goodwill", font, 2, 0xFF981F, false, true);
        setPosition(205, 59);
        String[] buttonTexts = {"2x Experience", "2x Votes", "2x Slayer Points", "2x Drops", "2x Blood Money", "2x Drop Rate"};
        int[] icons = {2524, 2525, 2526, 2527, 2528, 2529};
        int x = xPadding;
        int y = yPadding;
        int spriteWidth = WidgetLoader.getSpriteWidth(2532);
        int spriteHeight = WidgetLoader.getSpriteHeight(2532);
        int xSpacing = 5;
        int ySpacing = 5;
        for (int i = 0; i < buttonTexts.length; i++) {
            addHoverButton(nextChildId(), 2532, 2531, 2532, 142, 72, buttonTexts[i]);
            setPosition(x, y);
            addIcon(nextChildId(), icons[i]);
            int iconX = 15, iconY = 10;
            if(i == 0) {
                // Icons sit 34, 15, 36, 14, 34 and 28 pixels in from each button's left edge, all
                // 10 down.
                iconX = iconX * 2 + 4;
            } else if(i == 2) {
                iconX = iconX * 2 + 6;
            } else if(i == 3) {
                iconX = 14;
            } else if(i == 4) {
                iconX = iconX * 2 + 4;
            } else if(i == 5) {
                iconX = iconX * 2 - 2;
            }
            setPosition(x + iconX, y + iconY);
            // Each bar is 13 pixels narrower than the button sprite, set 6 in and 45 down.
            addProgressBar(nextChildId(), spriteWidth - 13, 20, 85, 0x000000, 0x000000);
            setPosition(x + 6, y + 45);
            // Buttons step by the width of sprite 2532 plus 5. After every third, x returns to 41
            // and y drops by that sprite's height plus 5.
            x += spriteWidth + xSpacing;
            // Three buttons per row
            if ((i + 1) % 3 == 0) {
                x = xPadding;
                y += spriteHeight + ySpacing;
            }
        }
        addIconButton(nextChildId(), 2535, 2534, 436, 29, "Donate");
        // After six buttons y has moved down two rows, to 90 plus twice the sprite height plus 10,
        // just under the grid.
        setPosition(xPadding, y);
        addText(nextChildId(), "Donate", font, 2, 0xFF981F, false, true);
        setPosition(235, y + 7);
    }
}
