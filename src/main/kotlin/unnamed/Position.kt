/*
 * Holds an immutable point whose z defaults to 0; plus adds componentwise.
 */
package unnamed

data class Position(val x : Int, val y : Int, val z : Int = 0) {
    operator fun plus(offset : Position) : Position {
        return Position(x + offset.x, y + offset.y, z + offset.z)
    }
}
