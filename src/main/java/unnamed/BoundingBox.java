/*
 * Holds a weighted rectangle with flags and a next link for chaining, filled in from a buffer by
 * readBounds.
 */
package unnamed;

public class BoundingBox {

    BoundingBox next;
    float weight;
    float minX;
    float minY;
    float maxX;
    float maxY;
    int flags;

    /**
     * All four bounds start at Float.MAX_VALUE until readBounds overwrites them.
     */
    public BoundingBox() {
        this.minX = Float.MAX_VALUE;
        this.minY = Float.MAX_VALUE;
        this.maxX = Float.MAX_VALUE;
        this.maxY = Float.MAX_VALUE;
    }

    /**
     * Reads an int, then five floats, in a fixed order with minY before minX; the int argument
     * plays no part.
     */
    void readBounds(ByteBuffer buffer, int ignored) {
        this.flags = buffer.readInt();
        this.weight = buffer.readFloat();
        this.minY = buffer.readFloat();
        this.minX = buffer.readFloat();
        this.maxX = buffer.readFloat();
        this.maxY = buffer.readFloat();
    }
}
