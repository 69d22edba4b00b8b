package unnamed;

/**
 * The eight prayer icons of layout 94900, drawn from item icons and loaded once each (index i
 * belongs to widget 94904 + 2 * i).
 */
public class PrayerIcons {

    /** The item whose icon stands for each prayer. */
    public static int[] prayerIds = { 2434, 3024, 6685, 12695, 2444, 3040, 385, 5610 };
    public static boolean[] prayerLoaded = new boolean[8];
    public static Sprite[] prayerSprites = new Sprite[8];
}
