package unnamed;

/**
 * The player's worn equipment as the renderer reads it.
 */
public class Equipment {

    /** The item id in the weapon slot, -1 when empty. */
    public static int weaponId = -1;
}
