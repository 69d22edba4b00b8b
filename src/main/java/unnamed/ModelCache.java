package unnamed;

/**
 * Models by id. There is no model art, so every id gives the same placeholder: a cube of side 64
 * centred on the origin (y grows downward). Its bottom four vertices carry label 0, its top four
 * label 1, and its twelve faces label 0, so frames and bones have labels to move.
 */
public class ModelCache {

    private static final Model CUBE = new Model(
            new int[] {-32, 32, 32, -32, -32, 32, 32, -32},
            new int[] {32, 32, 32, 32, -32, -32, -32, -32},
            new int[] {-32, -32, 32, 32, -32, -32, 32, 32},
            new int[] {0, 0, 4, 4, 0, 0, 1, 1, 2, 2, 3, 3},
            new int[] {1, 2, 5, 6, 1, 5, 2, 6, 3, 7, 0, 4},
            new int[] {2, 3, 6, 7, 5, 4, 6, 5, 7, 6, 4, 7},
            new int[] {0, 0, 0, 0, 1, 1, 1, 1},
            new int[12]);

    /**
     * The placeholder model; callers pose copies of it (Sequence copies before it moves anything).
     */
    public static Model get(int id) {
        return CUBE;
    }
}
