package unnamed;

import com.cryptic.GameMenu;

/**
 * The key-binding screen: one row per side-tab slot with the tab's name, the key bound to it (the
 * label widget 53009 + 3 * slot that KeyBindings writes) and a dropdown of KeyBindings.KEY_NAMES
 * that binds the chosen key. Rows are drawn bottom to top, so an open dropdown lies over the rows
 * below it. Text is drawn below its y, hence each dropdown starts 3 px above its row.
 */
public class KeyBindingsPanel extends Interface {
    public static final int ID = 53000;
    public static final String[] TAB_NAMES = {"Combat", "Skills", "Quests", "Inventory", "Equipment", "Prayer", "Magic", "Clan", "Friends", "Account", "Logout", "Settings", "Emotes", "Music", "Achievements"};
    private static final int DROPDOWN_WIDTH = 100;

    public KeyBindingsPanel() {
        super(ID);
    }

    @Override
    public void build() {
        int rows = KeyBindings.boundKeys.length;
        setChildCount(6 + 3 * rows);
        addBox(nextChildId(), 512, 334, 0x3E3529, 0x3E3529, 0);
        setChild(0, lastChildId(), 0, 0);
        addTitle(nextChildId(), "Key bindings");
        setChild(1, lastChildId(), 256, 2);
        addHoverButton(nextChildId(), 535, 536, "X", 1, 0xFF981F, "Close", false);
        lastWidget().actionType = GameMenu.CLOSE_BUTTON;
        setChild(2, lastChildId(), 440, 2);
        String[] headers = {"Tab", "Key", "Set key"};
        for (int i = 0; i < headers.length; i++) {
            addText(nextChildId(), headers[i], fonts, 2, 0xFF981F, false, true);
            setChild(3 + i, lastChildId(), 20 + 140 * i, 20);
        }
        for (int slot = 0; slot < rows; slot++) {
            int child = 6 + 3 * (rows - 1 - slot);
            int y = 40 + 19 * slot;
            addText(nextChildId(), TAB_NAMES[slot], fonts, 1, 0xFF981F, false, true);
            setChild(child, lastChildId(), 20, y);
            Widget dropdown = add(nextChildId(), 13, DROPDOWN_WIDTH, 20);
            dropdown.borderColors = new int[]{0x2E281D, 0x544834, 0x3E3529, 0x4D4233, 0x6F5F48};
            dropdown.centered = true;
            setChild(child + 2, lastChildId(), 300, y - 3);
            addText(nextChildId(), "None", fonts, 1, 0xFFFFFF, false, true);
            setChild(child + 1, lastChildId(), 160, y);
        }
        refresh();
    }

    /**
     * Shows the bound keys: each label, and each dropdown titled with its slot's key. The client
     * calls it when the screen opens.
     */
    public static void refresh() {
        KeyBindings.refreshBindingLabels();
        for (int slot = 0; slot < KeyBindings.boundKeys.length; slot++) {
            String key = Widget.widgets[KeyBindings.FIRST_SLOT_LABEL_ID + 3 * slot].text;
            Widget widget = Widget.widgets[KeyBindings.FIRST_SLOT_LABEL_ID + 3 * slot - 1];
            final int s = slot;
            widget.dropdown = new Dropdown(DROPDOWN_WIDTH, key, KeyBindings.KEY_NAMES, option -> {
                KeyBindings.bindKey(s, option);
                refresh();
            });
            widget.selectedOption = java.util.Arrays.asList(KeyBindings.KEY_NAMES).indexOf(key);
        }
    }
}
