/*
 * Builds the target info interface 95200, marked transparent, from a level text, a model, a range
 * text, a bar, a graphic, a checkbox, an icon, Refresh and Minimize icon buttons, and four target
 * texts. Each child takes its id from nextChildId and is placed by the setPosition call that
 * follows it. The last four texts share one offset so they can be moved sideways together.
 */
package unnamed;

public class TargetInfoPanel extends Iftype {
    public TargetInfoPanel() {
        super(95200);
        transparent = true;
    }
    @Override
    public void build() {
        addText(nextChildId(), "Level: --", font, 1, 0xffff00, false, true);
        setPosition(440, 297);
        addModel(nextChildId(), 2714);
        setPosition(452, 272);
        // 16776960 is the decimal form of 0xFFFF00, the same yellow used above.
        addText(nextChildId(), "3-126", font, 1, 16776960, true, true);
        setPosition(465,313);
        addBar(nextChildId());
        setPosition(452,297);
        addGraphic(nextChildId(), 1984, 99);
        setPosition(315, 15);
        addCheckbox(nextChildId(), false);
        setPosition(318,15);
        addIcon(nextChildId(), 1985);
        setPosition(355,26);
        // Each icon button takes its size from its first sprite, 1972 here and 1968 for Minimize
        // below.
        addIconButton(nextChildId(), 1972, 1971, WidgetLoader.getSpriteWidth(1972), WidgetLoader.getSpriteHeight(1972), "Refresh");
        setPosition(480, 20);
        addIconButton(nextChildId(), 1968, 1967, WidgetLoader.getSpriteWidth(1968), WidgetLoader.getSpriteHeight(1968), "Minimize");
        setPosition(493, 65);
        // Shifts the four texts below 10 pixels to the left, so the "Target:" label lands at x
        // 430.
        int offset = 10;
        addText(nextChildId(), "---", font, 0, 0xFFFF00, true, true);
        setPosition(360-offset,50);
        addText(nextChildId(), "Target:", font, 0, 0xFFFF00, true, true);
        setPosition(440-offset,21);
        addText(nextChildId(), "None", font, 0, 0xFFFFFF, true, true);
        setPosition(441-offset,34);
        addText(nextChildId(), "Level: -----", font, 0, 0xFFFF00, true, true);
        setPosition(441-offset,46);
        // Prints the id of the last child added, the "Level: -----" text, to standard output on
        // every build.
        System.out.println("last 222: " + lastChildId());
    }
}
