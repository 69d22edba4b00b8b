/*
 * Binds function keys and Escape to tab slots. boundKeys[i] holds the key code that opens tab i
 * through Client.openTab, where -1 means unbound. KEY_NAMES and KEY_CODES are parallel lists of
 * the choices, indexed by an option number. bindKey frees the key from other slots, stores it,
 * clears setting 594 when Escape is chosen, and saves preferences. unbindEscape does the reverse
 * when that setting is switched on. Each slot's label widget is FIRST_SLOT_LABEL_ID + 3 * slot.
 */
package unnamed;

import com.cryptic.Client;

import java.awt.event.KeyEvent;

public class KeyBindings {
    public static final int FIRST_SLOT_LABEL_ID = 53009;
    public static final int BIND_WIDGET_B = 53004;
    public static final int BIND_WIDGET_C = 53003;

    public static final String[] KEY_NAMES = {"None", "ESC", "F1", "F2", "F3", "F4", "F5", "F6", "F7", "F8", "F9", "F10", "F11", "F12"};
    /**
     * These are KeyEvent codes: 27 is Escape and 112 to 123 are F1 to F12. -1 pairs with "None".
     */
    public static final int[] KEY_CODES = {-1, 27, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 123};
    public static int[] boundKeys;

    static {
        resetBindings();
    }

    public static void resetBindings() {
        // There are 15 slots. Slot 0 defaults to F1 and slot 3 to F5, and slots 1, 2 and 13 start
        // unbound.
        boundKeys = new int[]{112, -1, -1, 116, 113, 114, 115, 117, 118, 119, 120, 121, 122, -1, 123};
    }

    public static void unbindDuplicate(int option, int slot) {
        for (int i = 0; i < boundKeys.length; i++) {
            // The target slot is skipped, and option 0 maps to -1, which never clears anything, so
            // choosing "None" leaves other slots alone.
            if (KEY_CODES[option] == boundKeys[i] && i != slot && boundKeys[i] != -1) {
                clearBinding(i);
            }
        }
    }

    public static void unbindEscape(int settingId, int value) {
        // Only a non-zero value for setting 594 frees Escape; only the first slot holding it is
        // cleared.
        if (settingId != 594 || value == 0) {
            return;
        }

        for (int i = 0; i < boundKeys.length; i++) {
            if (boundKeys[i] == KeyEvent.VK_ESCAPE) {
                clearBinding(i);
                return;
            }
        }
    }

    private static void clearBinding(int slot) {
        boundKeys[slot] = -1;
        // Label widgets are three ids apart: slot 2 uses widget 53015.
        Widget.widgets[FIRST_SLOT_LABEL_ID + (3 * slot)].label.setText("None");
    }

    public static void bindKey(int slot, int option) {
        unbindDuplicate(option, slot);

        //Set the key for this option
        int keyCode = KEY_CODES[option];
        boundKeys[slot] = keyCode;

        // This keeps Escape bound to a tab and setting 594 from being active together.
        if (keyCode == KeyEvent.VK_ESCAPE && Client.instance.configValues[594] != 0) {
            Client.instance.configValues[594] = 0;
        }

        // The chosen slot's label is not written here; refreshBindingLabels rewrites every label
        // from boundKeys.
        Client.instance.preferences.save();
    }

    public static boolean handleKey(int keyCode) {
        for (int i = 0; i < boundKeys.length; i++) {
            // If a key were bound to more than one slot, the lowest slot would win.
            if (keyCode == boundKeys[i]) {
                Client.openTab(i);
                return true;
            }
        }

        return false;
    }

    private static int indexOfKeyCode(int keyCode) {
        for (int i = 0; i < KEY_CODES.length; i++) {
            if (KEY_CODES[i] == keyCode) {
                return i;
            }
        }

        return -1;
    }

    public static void refreshBindingLabels() {
        for (int i = 0; i < boundKeys.length; i++) {
            int keyCode = boundKeys[i];
            String label = "None";

            if (keyCode != -1) {
                // Maps a stored key code back to its option index to find its display name.
                label = KEY_NAMES[indexOfKeyCode(keyCode)];
            }

            Widget.widgets[FIRST_SLOT_LABEL_ID + (3 * i)].label.setText(label);
        }
    }
}
