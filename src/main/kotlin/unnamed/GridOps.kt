/*
 * Converts flat row-major pixel arrays to row grids and back, and paints into such a grid canvas.
 * A canvas can be painted by a solid fill, a sprite copy, or wrapped tiling. Sprites are expanded
 * to grids on each call. No clipping is done, so regions must lie inside the canvas.
 */
package unnamed

object GridOps {
    /**
     * Truncates toward zero, so percentOf(10, 25) gives 2, not 2.5. Whole-number arithmetic, since
     * 0.01 is not exact in a double (percentOf(100, 29) would give 28).
     */
    fun percentOf(value : Int, percent : Int) = (value.toLong() * percent / 100).toInt()

    fun toGrid(pixels : IntArray, width : Int) : Array<IntArray> {
        // pixels.size must be a multiple of width; for example, 6 pixels at width 3 give 2 rows,
        // and index 4 lands at row 1, column 1.
        val result = Array(pixels.size / width) { IntArray(width) }
        for (index in pixels.indices) {
            result[index / width][index % width] = pixels[index]
        }
        return result
    }

    fun fillRect(canvas: Array<IntArray>, pixel: Int, left: Int, top: Int, right: Int, bottom: Int) {
        for (y in top until bottom)
            for (x in left until right)
                canvas[y][x] = pixel
    }

    fun stamp(canvas: Array<IntArray>, sprite: Sprite, x: Int, y: Int, transparency : Boolean) {
        val pixels = toGrid(sprite.pixels, sprite.width)
        for (canvasY in y until y + sprite.height)
            for (canvasX in x until x + sprite.width)
                // Zero pixels are skipped only when transparency is on.
                if (!transparency || pixels[canvasY - y][canvasX - x] != 0)
                    canvas[canvasY][canvasX] = pixels[canvasY - y][canvasX - x]
    }

    fun tile(canvas: Array<IntArray>, tile: Sprite, left: Int, top: Int, right: Int, bottom: Int) {
        val tilePixels = toGrid(tile.pixels, tile.width)
        for (y in top until bottom)
            for (x in left until right)
                // Modulo repeats the tile; with a tile width of 4, x - left = 5 reads column 1.
                canvas[y][x] = tilePixels[(y - top) % tile.height][(x - left) % tile.width]
    }

    fun flatten(canvas: Array<IntArray>) : IntArray {
        // Every row is sized from row 0, so an empty canvas throws here.
        val result = IntArray(canvas.size * canvas[0].size)
        for (y in canvas.indices)
            for (x in canvas[y].indices)
                result[y * canvas[0].size + x] = canvas[y][x]
        return result
    }

    fun blit(canvas: Array<IntArray>, sprite: Sprite, x: Int, y: Int) {
        val pixels = toGrid(sprite.pixels, sprite.width)
        for (pixelY in y until y + sprite.height)
            for (pixelX in x until x + sprite.width)
                canvas[pixelY][pixelX] = pixels[pixelY - y][pixelX - x]
    }
}
