/*
 * Checks that TypeEnum.fromIndex maps 0 to 16 to the constant whose rsOrdinal equals the index,
 * and falls back to TYPE_0 for out-of-range indices such as 17 and -1.
 */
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
}
