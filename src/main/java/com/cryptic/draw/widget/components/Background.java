package com.cryptic.draw.widget.components;

import unnamed.Sprite;

/**
 * Panel backgrounds of type-900 widgets: a sprite of the widget's size in its fill colour inside a
 * frame. The old style has a 2 px bevelled frame (a dark outer and a light inner line), the new
 * style a single 1 px line.
 */
public class Background {

    public static final Background instance = new Background();

    /**
     * Which style a widget forces: NONE builds both once and keeps them, OSRS and NEW rebuild the
     * old or the new style every frame.
     */
    public enum ForceType {
        NONE,
        OSRS,
        NEW
    }

    public Sprite create(int width, int height, int fillColor, boolean old) {
        Sprite sprite = new Sprite(width, height);
        int[] frame = old ? new int[] { 0x0e0d0b, 0x5a5245 } : new int[] { 0x3e3529 };
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int edge = Math.min(Math.min(x, y), Math.min(width - 1 - x, height - 1 - y));
                sprite.pixels[y * width + x] = edge < frame.length ? frame[edge] : fillColor;
            }
        }
        return sprite;
    }
}
