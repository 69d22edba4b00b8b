package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SmallTypesTest {

    @Test
    void fromIndexFindsByPositionAndFallsBackToType0() {
        for (int i = 0; i <= 16; i++) {
            assertEquals(i, TypeEnum.fromIndex(i).rsOrdinal());
        }
        assertSame(TypeEnum.TYPE_12, TypeEnum.fromIndex(12));
        assertSame(TypeEnum.TYPE_0, TypeEnum.fromIndex(17));
        assertSame(TypeEnum.TYPE_0, TypeEnum.fromIndex(-1));
    }

    @Test
    void readBoundsTakesMinYBeforeMinX() {
        java.nio.ByteBuffer bytes = java.nio.ByteBuffer.allocate(24);
        bytes.putInt(7).putFloat(0.5f).putFloat(1f).putFloat(2f).putFloat(3f).putFloat(4f);
        BoundingBox box = new BoundingBox();
        box.readBounds(new ByteBuffer(bytes.array()), 0);
        assertEquals(7, box.flags);
        assertEquals(0.5f, box.weight);
        assertEquals(1f, box.minY);
        assertEquals(2f, box.minX);
        assertEquals(3f, box.maxX);
        assertEquals(4f, box.maxY);
    }
}
