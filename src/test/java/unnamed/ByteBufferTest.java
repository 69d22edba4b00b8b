/*
 * Checks ByteBuffer's smart reads, its fixed-width writes read back at other widths, and
 * readParams decoding a count-prefixed list of int and string entries.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ByteBufferTest {

    /**
     * Each int is cut to its low byte, so unsigned values such as 0xff can be written as they are.
     */
    static ByteBuffer bytes(int... values) {
        byte[] array = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            array[i] = (byte) values[i];
        }
        return new ByteBuffer(array);
    }

    @Test
    void smartReads() {
        // readSmart: two bytes up to 32767, else four bytes without the top bit, reaching 65535.
        ByteBuffer buffer = bytes(0x7f, 0xff, 0x80, 0x00, 0xff, 0xff, 0x00, 0x05);
        assertEquals(32767, buffer.readSmart());
        // 0x80 has the top bit set, so four bytes are read, 0x8000ffff, and clearing that bit
        // leaves 65535.
        assertEquals(65535, buffer.readSmart());
        assertEquals(5, buffer.readSmart());
        assertEquals(8, buffer.offset);
        // readUnsignedSmart: one byte below 128, else two bytes minus 32768.
        buffer = bytes(0x7f, 0x80, 0x80, 0xff, 0xff);
        assertEquals(127, buffer.readUnsignedSmart());
        assertEquals(128, buffer.readUnsignedSmart());
        assertEquals(32767, buffer.readUnsignedSmart());
        assertEquals(5, buffer.offset);
    }

    @Test
    void writesReadBack() {
        ByteBuffer buffer = new ByteBuffer(13);
        buffer.writeFiveBytes(0xff_1234_5678L);
        // The three medium bytes are read back as a short, 0xabcd, and then a byte, 0xef.
        buffer.writeMedium(0xabcdef);
        buffer.writeShort(0xfedc);
        // Only the low byte is written: 0x1ff gives 0xff and -2 gives 0xfe.
        buffer.writeByte(0x1ff);
        buffer.writeByte(-2);
        buffer.offset = 0;
        assertEquals(0xff, buffer.readUnsignedByte());
        assertEquals(0x12345678, buffer.readInt());
        assertEquals(0xabcd, buffer.readUnsignedShort());
        assertEquals(0xef, buffer.readUnsignedByte());
        assertEquals(0xfedc, buffer.readUnsignedShort());
        assertEquals(0xff, buffer.readUnsignedByte());
        assertEquals(0xfe, buffer.readUnsignedByte());
    }

    @Test
    void readParamsReadsIntsPastStrings() {
        // The count is 2. Entry one has flag 0 (an int), key 0x010002 = 65538 and value 0xfffffffe
        // = -2. Entry two has flag 1 (a string), key 7 and "hi" ended by 0. That reaches offset 16
        // and leaves the final 9 unread.
        ByteBuffer buffer = bytes(2, 0, 0x01, 0x00, 0x02, 0xff, 0xff, 0xff, 0xfe, 1, 0, 0, 7, 'h', 'i', 0, 9);
        ParamMap params = ByteBuffer.readParams(buffer, null);
        assertEquals(16, buffer.offset);
        assertEquals(-2, params.getInt(65538, 0));
        // Key 7 holds a string, so getInt returns the default 4.
        assertEquals(4, params.getInt(7, 4));
        // A count of 0 hands back the same map that was passed in.
        assertSame(params, ByteBuffer.readParams(bytes(0), params));
    }
}
