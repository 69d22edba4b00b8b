package unnamed;

/**
 * Colour arithmetic.
 */
public class ColorUtil {

    /** Linear blend: from at t 0, to at t 1. */
    public static float blend(float from, float to, float t) {
        return from + (to - from) * t;
    }

    /** Mixes two 0xRRGGBB colours channel by channel: f 0 gives a, f 256 gives b. */
    public static int mix(int a, int b, int f) {
        int r = ((a >> 16) & 0xff) + ((((b >> 16) & 0xff) - ((a >> 16) & 0xff)) * f >> 8);
        int g = ((a >> 8) & 0xff) + ((((b >> 8) & 0xff) - ((a >> 8) & 0xff)) * f >> 8);
        int bl = (a & 0xff) + (((b & 0xff) - (a & 0xff)) * f >> 8);
        return r << 16 | g << 8 | bl;
    }
}
