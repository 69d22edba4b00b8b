/*
 * Builds the user panel: a title icon, Deposit and Withdraw buttons, a title text, a toggle, four
 * column headers, a scrollable table and a wallet footer. Every child takes its id from
 * nextChildId. Top-level children are then placed by setPosition, while the table's children are
 * attached to the scroll widget with addChild at running slot indexes. The table fills 50 rows
 * with the same placeholder values and alternating row icons.
 */
package unnamed;

public class UserPanel extends Iftype {
    public UserPanel() {
        super(InterfaceIds.USER_PANEL_ID);
    }

    @Override
    public void build() {
        addIcon(nextChildId(), InterfaceIds.USER_TITLE_ID);
        setPosition(15, 15);
        addButton(nextChildId(), 2227, 2228, "Deposit", 0, 0xFF9933, "Deposit", false);
        setPosition(23, 22);
        addButton(nextChildId(), 2227, 2228, "Withdraw", 0, 0xFF9933, "Withdraw", false);
        setPosition(97, 22);
        addText(nextChildId(), "User Panel", font, 2, 0xFF8624, true, true);
        setPosition(251, 24);
        addToggle(nextChildId(), 24, 25, true);
        setPosition(478, 23);
        addText(nextChildId(), "Type", font, 0, 0xFF9040, true, true);
        setPosition(85, 61);
        addText(nextChildId(), "Amount", font, 0, 0xFF9040, true, true);
        setPosition(200, 61);
        addText(nextChildId(), "Wallet", font, 0, 0xFF9040, true, true);
        setPosition(315, 61);
        addText(nextChildId(), "Status", font, 0, 0xFF9040, true, true);
        setPosition(430, 61);
        int rows = 50;
        // Each row adds five children (an icon and four texts), so 50 rows give a limit of 250,
        // which equals the number of children added.
        int scrollLimit = rows * 5;
        Widget scroll = addScrollable(nextChildId());
        // The scroll area starts at y 78, just under the headers at y 61, and with height 184 its
        // bottom edge is at y 262.
        setPosition(23, 78);
        scroll.width = 450;
        scroll.height = 184;
        // Rows step 21 pixels, so 50 rows need 1050 pixels, one less than this height.
        scroll.scrollHeight = 1051;
        scroll.setScrollLimit(scrollLimit);
        int[] icons = {InterfaceIds.ROW_ICON_ID, InterfaceIds.ROW_ICON_ALT_ID};
        // viewY and iconY both advance 21 per row. iconY starts at 3 only to have 3 taken off
        // again, so the third row puts its icon at y 42 and its texts at y 47.
        int viewY = 0;
        int iconY = 3;
        int childIndex = 0;
        for (int i = 0; i < rows; i++) {
            // Even rows use the first icon and odd rows the second.
            int spriteId = icons[i % icons.length];
            addIcon(nextChildId(), spriteId);
            scroll.addChild(childIndex++, lastChildId(), 6, iconY - 3);
            iconY += 21;
            addText(nextChildId(), "Name", font, 0, 0xFFC333, true, true);
            // Row texts sit 115 apart (62, 177, 292, 407), each 23 left of its header above (85,
            // 200, 315, 430).
            scroll.addChild(childIndex++, lastChildId(), 62, 5 + viewY);
            addText(nextChildId(), "5000 SCAPE", font, 0, 0x37B514, true, true);
            scroll.addChild(childIndex++, lastChildId(), 177, 5 + viewY);
            addText(nextChildId(), "Wallet", font, 0, 0xA9A9A9, true, true);
            scroll.addChild(childIndex++, lastChildId(), 292, 5 + viewY);
            addText(nextChildId(), "APPROVED", font, 0, 0x37B514, true, true);
            scroll.addChild(childIndex++, lastChildId(), 407, 5 + viewY);
            viewY += 21;
        }
        // The footer starts at y 266, just below the scroll area's bottom edge.
        addText(nextChildId(), "Your wallet address:", font, 0, 0xFF9040, true, true);
        setPosition(251, 266);
        addText(nextChildId(), "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890", font, 0, 0xFFFF00, true, true);
        setPosition(251, 283);
        addTextButton(nextChildId(), "Click here to change your wallet", "Change Wallet", font, 0, 0xFFFFFF, true, true, 180);
        setPosition(164, 299);
    }
}
