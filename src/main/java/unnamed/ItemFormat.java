package unnamed;

/**
 * How an item slot's icon is shown (per slot in Widget.itemFormats).
 */
public enum ItemFormat {
    /** The plain icon. */
    NORMAL,
    /** The icon in shades of grey, for placeholders of items the player has none of. */
    GREYED
}
