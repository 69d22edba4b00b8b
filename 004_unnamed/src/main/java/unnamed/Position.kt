package unnamed

data class Position(val x : Int, val y : Int, val z : Int = 0) {
    operator fun plus(offset : Position) : Position {
        // The sum's z is always the default 0.
        return Position(x + offset.x, y + offset.y)
    }
}
