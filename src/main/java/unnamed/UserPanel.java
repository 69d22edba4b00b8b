package unnamed;

public class UserPanel extends Iftype {
    public UserPanel() {
        super(InterfaceIds.USER_PANEL_ID);
    }

    @Override
    public void build() {
        addIcon(rootId(), InterfaceIds.USER_TITLE_ID);
        setPosition(15, 15);
        addButton(rootId(), 2227, 2228, "Deposit", 0, 0xFF9933, "Deposit", false);
        setPosition(23, 22);
        addButton(rootId(), 2227, 2228, "Withdraw", 0, 0xFF9933, "Withdraw", false);
        setPosition(97, 22);
        addText(rootId(), "User Panel", font, 2, 0xFF8624, true, true);
        setPosition(251, 24);
        addToggle(rootId(), 24, 25, true);
        setPosition(478, 23);
        addText(rootId(), "Type", font, 0, 0xFF9040, true, true);
        setPosition(85, 61);
        addText(rootId(), "Amount", font, 0, 0xFF9040, true, true);
        setPosition(200, 61);
        addText(rootId(), "Wallet", font, 0, 0xFF9040, true, true);
        setPosition(315, 61);
        addText(rootId(), "Status", font, 0, 0xFF9040, true, true);
        setPosition(430, 61);
        int rows = 50;
        // Each row adds five children (an icon and four texts), so 50 rows give a limit of 250,
        // which equals the number of children added.
        int scrollLimit = rows * 5;
        Widget scroll = addScrollable(rootId());
        setPosition(23, 78);
        scroll.width = 450;
        scroll.height = 184;
        // Rows step 21 pixels, so 50 rows need 1050 pixels, one less than this height.
        scroll.scrollHeight = 1051;
        scroll.setScrollLimit(scrollLimit);
        int[] icons = {InterfaceIds.ROW_ICON_ID, InterfaceIds.ROW_ICON_ALT_ID};
        int viewY = 0;
        int iconY = 3;
        int childIndex = 0;
        for (int i = 0; i < rows; i++) {
            int spriteId = icons[i % icons.length];
            addIcon(rootId(), spriteId);
            scroll.addChild(childIndex++, nextId(), 6, iconY - 3);
            iconY += 21;
            addText(rootId(), "Name", font, 0, 0xFFC333, true, true);
            // Row texts sit 115 apart (62, 177, 292, 407), each 23 left of its header above (85,
            // 200, 315, 430).
            scroll.addChild(childIndex++, nextId(), 62, 5 + viewY);
            addText(rootId(), "5000 SCAPE", font, 0, 0x37B514, true, true);
            scroll.addChild(childIndex++, nextId(), 177, 5 + viewY);
            addText(rootId(), "Wallet", font, 0, 0xA9A9A9, true, true);
            scroll.addChild(childIndex++, nextId(), 292, 5 + viewY);
            addText(rootId(), "APPROVED", font, 0, 0x37B514, true, true);
            scroll.addChild(childIndex++, nextId(), 407, 5 + viewY);
            viewY += 21;
        }
        addText(rootId(), "Your wallet address:", font, 0, 0xFF9040, true, true);
        setPosition(251, 266);
        addText(rootId(), "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890", font, 0, 0xFFFF00, true, true);
        setPosition(251, 283);
        addTextButton(rootId(), "Click here to change your wallet", "Change Wallet", font, 0, 0xFFFFFF, true, true, 180);
        setPosition(164, 299);
    }
}
