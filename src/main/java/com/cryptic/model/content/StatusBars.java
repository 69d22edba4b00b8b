package com.cryptic.model.content;

/**
 * The status bars (hitpoints, prayer, run energy) and what the items listed on screen would
 * restore on each of them. Type-7 item lists report every item they draw through update.
 */
public class StatusBars {

    public static final int HITPOINTS = 0;
    public static final int PRAYER = 1;
    public static final int ENERGY = 2;

    /** Per bar, the amount the restoring item seen last would give back (0 if none yet). */
    public final int[] restoreAmounts = new int[3];

    /**
     * Records what a listed item restores; null (an item that restores nothing) changes nothing.
     */
    public void update(Restore restore) {
        if (restore != null) {
            restoreAmounts[restore.bar] = restore.amount;
        }
    }

    /**
     * Items that restore a bar, with the bar and the amount.
     */
    public enum Restore {
        SHRIMPS(315, HITPOINTS, 3),
        LOBSTER(379, HITPOINTS, 12),
        SHARK(385, HITPOINTS, 20),
        PRAYER_POTION(2434, PRAYER, 31),
        SUPER_RESTORE(3024, PRAYER, 32),
        ENERGY_POTION(3008, ENERGY, 10),
        STAMINA_POTION(12625, ENERGY, 20);

        public final int itemId;
        public final int bar;
        public final int amount;

        Restore(int itemId, int bar, int amount) {
            this.itemId = itemId;
            this.bar = bar;
            this.amount = amount;
        }

        /** The restore of an item, or null when it restores nothing. */
        public static Restore get(int itemId) {
            for (Restore restore : values()) {
                if (restore.itemId == itemId) {
                    return restore;
                }
            }
            return null;
        }
    }
}
