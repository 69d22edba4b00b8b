/*
 * Tests key bindings against the shared Client instance and the static KeyBindings state. Each
 * test gets a fresh temporary preferences file, named through the client.prefs system property,
 * plus reset bindings and a freshly built key-binding panel. Teardown undoes all three so later
 * tests start clean. The tests cover moving a key between slots through a dropdown, how key
 * presses switch tabs or close the open screen, and whether saved values survive a reload through
 * Preferences.load.
 */
package unnamed;

import com.cryptic.Client;
import com.cryptic.Preferences;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.awt.event.KeyEvent;
import java.io.File;

import static org.junit.jupiter.api.Assertions.*;

class KeyBindingsTest {
    private final Client client = Client.instance;
    private File prefs;

    @BeforeEach
    void setUp() throws Exception {
        prefs = File.createTempFile("prefs", ".properties");
        // Directs preference saves and loads to this test's temporary file; tearDown clears the
        // property again.
        System.setProperty("client.prefs", prefs.getPath());
        client.preferences = new Preferences();
        KeyBindings.resetBindings();
        // Building the panel registers the slot widgets that the dropdown test looks up in
        // Widget.widgets.
        new KeyBindingsPanel().build();
    }

    @AfterEach
    void tearDown() {
        System.clearProperty("client.prefs");
        prefs.delete();
        KeyBindings.resetBindings();
    }

    @Test
    void choosingF5InTheScreenMovesItAndUpdatesBothLabels() {
        // Slot 3 holds F5 by default; slot 1 takes it through its dropdown (option 6 is F5).
        Widget dropdown = Widget.widgets[KeyBindings.FIRST_SLOT_LABEL_ID + 3 - 1];
        // Judging by the asserts, slot s's label sits at FIRST_SLOT_LABEL_ID + 3 * s and its
        // dropdown one id below it: slot 1 uses +3 and +2, slot 3 uses +9.
        assertEquals("None", dropdown.dropdown.getTitle());
        dropdown.dropdown.select(dropdown, 6);
        // 116 is KeyEvent.VK_F5, so boundKeys stores the key code and -1 marks a free slot.
        assertEquals(116, KeyBindings.boundKeys[1]);
        assertEquals(-1, KeyBindings.boundKeys[3]);
        assertEquals("F5", Widget.widgets[KeyBindings.FIRST_SLOT_LABEL_ID + 3].text);
        // The label widget has no dropdown of its own; the dropdown lives one id below.
        assertNull(Widget.widgets[KeyBindings.FIRST_SLOT_LABEL_ID + 3].dropdown);
        assertEquals("None", Widget.widgets[KeyBindings.FIRST_SLOT_LABEL_ID + 9].text);
        assertEquals("F5", Widget.widgets[KeyBindings.FIRST_SLOT_LABEL_ID + 3 - 1].dropdown.getTitle());
    }

    @Test
    void keysOpenTheirTabAndEscClosesTheScreenUnlessBound() {
        client.handleKey(KeyEvent.VK_F1);
        assertEquals(0, Client.activeTab);
        client.handleKey(KeyEvent.VK_F12);
        assertEquals(14, Client.activeTab);

        // Marks a screen as open so Escape's effect on it can be observed.
        client.openInterfaceId = 75000;
        // Option 1 is Escape here, which matches the dropdown's numbering, where option 6 is F5
        // and option 13 is F12.
        KeyBindings.bindKey(5, 1);
        client.handleKey(KeyEvent.VK_ESCAPE);
        assertEquals(5, Client.activeTab);
        assertEquals(75000, client.openInterfaceId);
        // An unbound key also leaves the screen open.
        client.handleKey(KeyEvent.VK_A);
        assertEquals(75000, client.openInterfaceId);

        KeyBindings.resetBindings();
        client.handleKey(KeyEvent.VK_ESCAPE);
        assertEquals(-1, client.openInterfaceId);
    }

    @Test
    void savedPreferencesAreReadBackAtTheNextStart() {
        client.preferences.xpCounterColor = 0x123456;
        client.preferences.xpCounterPosition = 2;
        // bindKey saves the bindings with the preferences.
        KeyBindings.bindKey(2, 13);
        // Clearing the in-memory bindings means the later boundKeys checks can only pass if
        // Preferences.load restored them.
        KeyBindings.resetBindings();

        Preferences read = Preferences.load();
        assertEquals(0x123456, read.xpCounterColor);
        assertEquals(2, read.xpCounterPosition);
        // xpFontType is never set, so 1 is the value a reload yields without a saved change.
        assertEquals(1, read.xpFontType);
        // Option 13 is stored as 123, which is KeyEvent.VK_F12.
        assertEquals(123, KeyBindings.boundKeys[2]);
        assertEquals(-1, KeyBindings.boundKeys[14]);
    }
}
