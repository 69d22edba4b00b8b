/*
 * Checks the grid helpers on GridOps.INSTANCE against flattened row-major arrays: stamping and
 * tiling sprites, integer percentages, and Position addition.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GridOpsTest {

    private static Sprite sprite(int width, int height, int... pixels) {
        Sprite sprite = new Sprite(width, height);
        sprite.pixels = pixels;
        return sprite;
    }

    @Test
    void stampSkipsZeroPixelsOnlyWithTransparency() {
        // Pixels run row by row, so the 2 by 2 sprite has zeros on its diagonal.
        Sprite sprite = sprite(2, 2, 0, 1, 2, 0);
        int[][] canvas = {{5, 5, 5}, {5, 5, 5}, {5, 5, 5}};
        // Placed at (1, 1) with transparency, the zero pixels leave the 5s below them.
        GridOps.INSTANCE.stamp(canvas, sprite, 1, 1, true);
        assertArrayEquals(new int[] {5, 5, 5, 5, 5, 1, 5, 2, 5}, GridOps.INSTANCE.flatten(canvas));
        GridOps.INSTANCE.stamp(canvas, sprite, 1, 1, false);
        // Without transparency, the zeros overwrite the canvas.
        assertArrayEquals(new int[] {5, 5, 5, 5, 0, 1, 5, 2, 0}, GridOps.INSTANCE.flatten(canvas));
    }

    @Test
    void tileWrapsFromItsTopLeftCorner() {
        int[][] canvas = new int[3][5];
        // The sprite repeats from the region's top-left corner at column 1, so column 3 and row 2
        // wrap back to its first column and row.
        GridOps.INSTANCE.tile(canvas, sprite(2, 2, 1, 2, 3, 4), 1, 0, 4, 3);
        assertArrayEquals(new int[] {0, 1, 2, 1, 0, 0, 3, 4, 3, 0, 0, 1, 2, 1, 0}, GridOps.INSTANCE.flatten(canvas));
    }

    @Test
    void percentOfIsExactAndTruncates() {
        assertEquals(29, GridOps.INSTANCE.percentOf(100, 29));
        // 10 * 25 / 100 = 2.5 is cut to 2, and to -2 for -10, which rounds toward zero.
        assertEquals(2, GridOps.INSTANCE.percentOf(10, 25));
        assertEquals(-2, GridOps.INSTANCE.percentOf(-10, 25));
    }

    @Test
    void plusAddsEveryAxis() {
        // Each axis is added on its own, and the result compares equal to a new Position with the
        // same values.
        assertEquals(new Position(11, 22, 33), new Position(1, 2, 3).plus(new Position(10, 20, 30)));
    }
}
