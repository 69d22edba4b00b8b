/*
 * Builds the transactions staff panel from several parts: a title icon, a heading and a toggle; a
 * scrolling list of 50 rows; four action buttons on the right; and text for a username, a total
 * and a wallet address. Outside the scroll area, each add call is followed by the setPosition that
 * places it. Rows are attached to the scroll area with scroll.addChild instead.
 */
package unnamed;

public class TransactionStaffPanel extends Iftype {
    public TransactionStaffPanel() {
        super(InterfaceIds.TRANSACTIONS_PANEL_ID);
    }

    @Override
    public void build() {
        addIcon(nextChildId(), InterfaceIds.TRANSACTIONS_TITLE_ID);
        setPosition(15, 15);
        addText(nextChildId(), "Transactions staff panel", font, 2, 0xFF8624, false, true);
        setPosition(168, 24);
        addToggle(nextChildId(), 24, 25, true);
        setPosition(478, 23);

        int rows = 50;
        // Each row adds two children, so 50 rows fill child slots 0 to 99, matching this limit.
        int scrollLimit = rows * 2;
        Widget scroll = addScrollable(nextChildId());
        setPosition(23, 58);
        scroll.width = 267;
        scroll.height = 181;
        // Rows are 23 pixels apart, so the last row's icon sits at 1127 and its text at 1132,
        // inside this height of 1150.
        scroll.scrollHeight = 1150;
        scroll.setScrollLimit(scrollLimit);
        int[] icons = {InterfaceIds.ACCEPT_BUTTON_ID, InterfaceIds.DECLINE_BUTTON_ID};
        int viewY = 0;
        int iconY = 3;
        int childIndex = 0;
        for (int i = 0; i < rows; i++) {
            // Rows alternate the two ids: even rows get the accept id, odd rows the decline id.
            int spriteId = icons[i % icons.length];
            addIcon(nextChildId(), spriteId);
            // iconY starts at 3 and is placed 3 higher, so icons land at 0, 23, 46 and so on, with
            // each row's text 5 below its icon.
            scroll.addChild(childIndex++, lastChildId(), 6, iconY - 3);
            iconY += 23;
            addClickableText(nextChildId(), "Name", "View", font, 0, 0xFF9B00, false, true, 150);
            scroll.addChild(childIndex++, lastChildId(), 10, 5 + viewY);
            viewY += 23;
        }
        addButton(nextChildId(), 2218, 2219, "Accept", 1, 0xFF9933, "Accept", false);
        setPosition(316, 132);
        addButton(nextChildId(), 2218, 2219, "Decline", 1, 0xFF9933, "Decline & Burn Tokens", false);
        setPosition(316, 166);
        addButton(nextChildId(), 2218, 2219, "Cancel Request", 1, 0xFF9933, "Cancel Request", false);
        setPosition(316, 200);
        addButton(nextChildId(), 2218, 2219, "Copy Wallet Address", 1, 0xFF9933, "Copy Wallet Address", false);
        setPosition(316, 234);
        addText(nextChildId(), "Username", font, 2, 0xFF8624, true, true);
        setPosition(400, 55);
        addTextButton(nextChildId(), "<u>View Tracking", "View Tracking", font, 1, 0xFF9040, true, true, 90);
        setPosition(360, 280);
        addText(nextChildId(), "Total: 1234 $SCAPE", font, 0, 0xFF9040, false, true);
        setPosition(33, 246);
        addText(nextChildId(), "Your wallet address:", font, 0, 0xFF9040, true, true);
        setPosition(165, 266);
        addText(nextChildId(), "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890", font, 0, 0xFFFF00, true, true);
        setPosition(165, 283);
        addTextButton(nextChildId(), "<col=ff9040><u>Click here to change your wallet", "Change Wallet", font, 0, 0xFF9040, true, true, 180);
        setPosition(81, 299);
        addText(nextChildId(), "<col=ffffff>1,000</col> SCAPE", font, 1, 0xFF8624, true, true);
        setPosition(400, 75);
    }
}
