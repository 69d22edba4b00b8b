package com.cryptic;

import unnamed.KeyBindings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The player's settings: the XP counter's font, position and colour, and the key bindings of the
 * side tabs (KeyBindings.boundKeys). They live in a properties file, the setting client.prefs
 * (by default .client-prefs.properties in the user's home).
 */
public class Preferences {
    public int xpFontType = 1;
    public int xpCounterPosition = 0;
    public int xpCounterColor = 0xFFFFFF;

    private static File file() {
        return new File(System.getProperty("client.prefs", System.getProperty("user.home") + File.separator + ".client-prefs.properties"));
    }

    /**
     * Reads the file if there is one. A missing or unreadable value keeps its default.
     */
    public static Preferences load() {
        Preferences prefs = new Preferences();
        Properties p = new Properties();
        File f = file();
        if (!f.isFile()) {
            return prefs;
        }
        try (InputStream in = new FileInputStream(f)) {
            p.load(in);
        } catch (IOException e) {
            Client.log("Preferences not read: " + e);
            return prefs;
        }
        prefs.xpFontType = read(p, "xpFontType", prefs.xpFontType);
        prefs.xpCounterPosition = read(p, "xpCounterPosition", prefs.xpCounterPosition);
        prefs.xpCounterColor = read(p, "xpCounterColor", prefs.xpCounterColor);
        // Only the keys KeyBindings knows are taken; its labels have a name for no other code.
        for (int i = 0; i < KeyBindings.boundKeys.length; i++) {
            int code = read(p, "key." + i, KeyBindings.boundKeys[i]);
            for (int known : KeyBindings.KEY_CODES) {
                if (known == code) {
                    KeyBindings.boundKeys[i] = code;
                }
            }
        }
        return prefs;
    }

    private static int read(Properties p, String name, int value) {
        try {
            return Integer.parseInt(p.getProperty(name, Integer.toString(value)).trim());
        } catch (NumberFormatException e) {
            return value;
        }
    }

    public void save() {
        Properties p = new Properties();
        p.setProperty("xpFontType", Integer.toString(xpFontType));
        p.setProperty("xpCounterPosition", Integer.toString(xpCounterPosition));
        p.setProperty("xpCounterColor", Integer.toString(xpCounterColor));
        for (int i = 0; i < KeyBindings.boundKeys.length; i++) {
            p.setProperty("key." + i, Integer.toString(KeyBindings.boundKeys[i]));
        }
        try (OutputStream out = new FileOutputStream(file())) {
            p.store(out, "client preferences");
        } catch (IOException e) {
            Client.log("Preferences not saved: " + e);
        }
    }
}
