/*
 * Parses a skeleton from raw bytes into a list of transform types and, for each type, a list of
 * unsigned byte indices, and exposes them through RSSkeleton. The legacy and current layouts both
 * begin with a one-byte count and end with the per-type lists. Only the current layout may carry a
 * trailing bone set.
 */
package unnamed;

import net.runelite.rs.api.RSSkeleton;

public final class SkeletonDefinition extends Definition implements RSSkeleton {

    int id;
    public int typeCount;
    public int[] types;
    public int[][] typeLists;
    private BoneSet boneSet;

    public SkeletonDefinition(int id, byte[] bytes, boolean legacy) {
        this.id = id;
        ByteBuffer buffer = new ByteBuffer(bytes);
        if (legacy) {
            typeCount = buffer.readUnsignedByte();
            types = new int[typeCount];
            typeLists = new int[typeCount][];
            int i;
            for (i = 0; i < typeCount; ++i) {
                this.types[i] = buffer.readUnsignedByte();
                // Type 6 is stored as type 2, so legacy data never yields a 6.
                if (types[i] == 6) {
                    this.types[i] = 2;
                }
            }
            // One byte and then one short per type are read and dropped only to move the offset on
            // to the list lengths.
            for (i = 0; i < typeCount; ++i) {
                buffer.readUnsignedByte();
            }
            for (i = 0; i < typeCount; ++i) {
                buffer.readUnsignedShort();
            }
            // All lengths come before any entries: with two lists of lengths 2 and 1, the bytes
            // run 2, 1, then three indices filling typeLists[0][0], [0][1] and [1][0].
            for (i = 0; i < typeCount; ++i) {
                this.typeLists[i] = new int[buffer.readUnsignedByte()];
            }
            for (i = 0; i < typeCount; ++i) {
                for (int j = 0; j < this.typeLists[i].length; ++j) {
                    this.typeLists[i][j] = buffer.readUnsignedByte();
                }
            }
        } else {
            // This layout has neither the dropped blocks nor the 6-to-2 remap.
            typeCount = buffer.readUnsignedByte();
            types = new int[typeCount];
            typeLists = new int[typeCount][];
            int i;
            for (i = 0; i < typeCount; ++i) {
                types[i] = buffer.readUnsignedByte();
            }
            for (i = 0; i < typeCount; ++i) {
                typeLists[i] = new int[buffer.readUnsignedByte()];
            }
            for (i = 0; i < typeCount; ++i) {
                for (int j = 0; j < this.typeLists[i].length; ++j) {
                    this.typeLists[i][j] = buffer.readUnsignedByte();
                }
            }
            // optional trailing block, read only when bytes remain
            if (buffer.offset < buffer.array.length) {
                // A count of zero leaves boneSet null, as does a buffer with no bytes left.
                i = buffer.readUnsignedSmart();
                if (i > 0) {
                    // BoneSet continues reading the same buffer from its current offset, using the
                    // count just read.
                    boneSet = new BoneSet(buffer, i);
                }
            }
        }
    }

    public int getTypeCount() {
        return typeCount;
    }

    @Override
    public int getCount() {
        return typeCount;
    }

    @Override
    public int[] getTypes() {
        return types;
    }

    @Override
    public int[][] getList() {
        return typeLists;
    }

    public BoneSet getBoneSet() {
        return boneSet;
    }

    @Override
    public int getId() {
        return id;
    }

    /**
     * Returns the same array that getTypes returns, so a write through either one is seen by all
     * callers.
     */
    public int[] getTransformTypes() {
        return types;
    }

    public int[][] getTypeLists() {
        return typeLists;
    }
}
