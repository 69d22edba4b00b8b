package unnamed;

/**
 * A byte array with a read/write position. Every number is big-endian.
 * <p>
 * Two variable-length forms:
 * <ul>
 * <li>{@link #readUnsignedSmart()}: one byte for 0 to 127, else two bytes minus 32768 (up to 32767).</li>
 * <li>{@link #readSmart()}: two bytes for 0 to 32767 (top bit clear), else four bytes with the top
 * bit cleared, so it reaches 65535 and beyond.</li>
 * </ul>
 */
public class ByteBuffer {

    public byte[] array;
    public int offset;

    public ByteBuffer(byte[] array) {
        this.array = array;
    }

    public ByteBuffer(int size) {
        this(new byte[size]);
    }

    public int readUnsignedByte() {
        return array[offset++] & 0xff;
    }

    public int readUnsignedShort() {
        offset += 2;
        return ((array[offset - 2] & 0xff) << 8) | (array[offset - 1] & 0xff);
    }

    public int readInt() {
        offset += 4;
        return ((array[offset - 4] & 0xff) << 24) | ((array[offset - 3] & 0xff) << 16)
                | ((array[offset - 2] & 0xff) << 8) | (array[offset - 1] & 0xff);
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public int readUnsignedSmart() {
        return (array[offset] & 0xff) < 128 ? readUnsignedByte() : readUnsignedShort() - 32768;
    }

    public int readSmart() {
        return array[offset] >= 0 ? readUnsignedShort() : readInt() & 0x7fffffff;
    }

    /**
     * Skips the first entry of a list of unsigned shorts (two bytes).
     */
    public void skipHeader() {
        offset += 2;
    }

    public void advance(int amount) {
        offset += amount;
    }

    public void writeByte(int value) {
        array[offset++] = (byte) value;
    }

    public void writeShort(int value) {
        writeByte(value >> 8);
        writeByte(value);
    }

    public void writeMedium(int value) {
        writeByte(value >> 16);
        writeShort(value);
    }

    public void writeInt(int value) {
        writeShort(value >> 16);
        writeShort(value);
    }

    public void writeFiveBytes(long value) {
        writeByte((int) (value >> 32));
        writeInt((int) value);
    }

    /**
     * Reads a parameter block into map (a new one when null): a count byte, then per entry a type
     * byte (1 = string, otherwise int), a 3-byte key and the value, an int or a string ended by a 0
     * byte (ISO-8859-1).
     */
    public static ParamMap readParams(ByteBuffer buffer, ParamMap map) {
        if (map == null) {
            map = new ParamMap();
        }
        int count = buffer.readUnsignedByte();
        for (int i = 0; i < count; i++) {
            boolean string = buffer.readUnsignedByte() == 1;
            int key = buffer.readUnsignedByte() << 16 | buffer.readUnsignedShort();
            if (string) {
                int start = buffer.offset;
                while (buffer.array[buffer.offset++] != 0) {
                }
                map.values.put(key, new String(buffer.array, start, buffer.offset - start - 1,
                        java.nio.charset.StandardCharsets.ISO_8859_1));
            } else {
                map.values.put(key, buffer.readInt());
            }
        }
        return map;
    }
}
