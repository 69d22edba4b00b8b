package unnamed;

public class CombatStylePanel extends Iftype {
    public static final int STYLE_PANEL_ID = 96000;

    public CombatStylePanel() {
        super(STYLE_PANEL_ID);
    }

    @Override
    public void build() {
        Widget scroll = addScrollable(STYLE_PANEL_ID);
        scroll.setScrollLimit(12);
        int childIndex = 0;
        String[] titles = {"Accurate", "Accurate", "Longrange"};
        int[] icons = {2758, 2758, 2759};
        int x = 25;
        int y = 46;
        for (int i = 0; i < titles.length; i++) {
            // slot counts one per style, and each element kind is offset by a further 3. Three
            // styles therefore fill slots 0 to 11, which matches the scroll limit of 12.
            int slot = childIndex++;
            addTabButton(nextChildId(), STYLE_PANEL_ID, 193, 192, WidgetLoader.getSpriteWidth(192), WidgetLoader.getSpriteHeight(192), titles[i], i, 5, 1206);
            placeChild(lastChildId(), x, y, slot, scroll);
            addIcon(nextChildId(), icons[i]);
            placeChild(lastChildId(), x + 20, y + 8, slot + 3, scroll);
            addText(nextChildId(), titles[i], font, 0, 0xFF981F, true, true);
            placeChild(lastChildId(), x + 34, y + 27, slot + 6, scroll);
            addTooltip(nextChildId(), titles[i] + " (Magic Xp)", WidgetLoader.getSpriteWidth(192), WidgetLoader.getSpriteHeight(192));
            int tooltipX = x - 2;
            if (i == 1) {
                // The middle style's last element sits 38 pixels further left than the others.
                tooltipX = x - 40;
            }
            placeChild(lastChildId(), tooltipX, y + 5, slot + 9, scroll);
            // Two buttons on the first row, the rest start a new row
            if (i == 1) {
                x = 25;
                y += 50;
            } else {
                x += 75;
            }
        }
    }
}
