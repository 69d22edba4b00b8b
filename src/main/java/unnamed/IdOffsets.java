/*
 * Constant offsets, plus helpers that shift an id by a fixed amount and return -1 unchanged.
 */
package unnamed;

public class IdOffsets {

    public static final int idOffsetOne = 100000;

    public static final int idOffsetTwo = 30000;

    public static final int idOffsetThree = 30000;

    public static final int idOffsetFour = 100000;

    public static final int idOffsetFive = 100000;

    public static final int idOffsetSix = 100000;

    public static final int idOffsetSeven = 8000;

    public static final int idOffsetEight = 1000;

    public static final int idOffsetNine = 1000;

    public static int applyOffsetOne(int id) {
        // -1 is never shifted. For example, 5 becomes 100005.
        if (id == -1) {
            return -1;
        }
        return id + idOffsetOne;
    }

    /**
     * Adds the literal 100000, not idOffsetTwo: 5 becomes 100005.
     */
    public static int applyOffsetTwo(int id) {
        if (id == -1) {
            return -1;
        }
        return id + 100000;
    }

    /**
     * Adds the literal 100000, not idOffsetThree.
     */
    public static int applyOffsetThree(int id) {
        if (id == -1) {
            return -1;
        }
        return id + 100000;
    }

    /**
     * Adds the literal 30000, not idOffsetFour.
     */
    public static int applyOffsetFour(int id) {
        if (id == -1) {
            return -1;
        }
        return id + 30000;
    }

}
