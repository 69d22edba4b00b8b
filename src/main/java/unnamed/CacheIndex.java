package unnamed;

import com.cryptic.js5.util.Js5ConfigType;

/**
 * One cache index, fetched through a {@link NetCacheManager}. All numbers are big-endian ints.
 * <p>
 * Container (what NetCacheManager's dataBuffer holds, and what a CRC covers): a compression byte
 * (always 0, none), the payload length, then the payload.
 * <p>
 * Index data (archive 255, file 255): per index its reference table's CRC and version.
 * <p>
 * Reference table (archive 255, file = index): the group count, then per group its id, the CRC of
 * its container, its version, its file count and that many file ids.
 * <p>
 * Group (archive = index, file = group): the file count, then per file its id, its length and its
 * bytes.
 */
public class CacheIndex {

    public boolean custom;
    public boolean unordered;
    final NetCacheManager manager;
    final int index;
    int referenceCrc;
    int referenceVersion;
    /** Per group id: its CRC, or null before the reference table arrives. */
    int[] groupCrcs;
    boolean[] validGroups;
    /** Per group id: its files by file id, null until the group arrives. */
    byte[][][] files;

    public CacheIndex(NetCacheManager manager, int index) {
        this.manager = manager;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Takes this index's reference-table CRC and version from the index data and asks for the
     * table (urgent) unless the one held already matches.
     */
    public void setReference(int crc, int version) {
        if (groupCrcs != null && crc == referenceCrc && version == referenceVersion) {
            return;
        }
        referenceCrc = crc;
        referenceVersion = version;
        groupCrcs = null;
        manager.enqueue(this, 255, index, crc, (byte) 0, true);
    }

    public void reset() {
        groupCrcs = null;
        validGroups = null;
        files = null;
    }

    public void onFileReceived(int file, byte[] data, boolean reference, boolean urgent) {
        ByteBuffer buffer = new ByteBuffer(data);
        buffer.offset = 5;
        if (reference) {
            int count = buffer.readInt();
            int[] ids = new int[count];
            int[] crcs = new int[count];
            int size = 0;
            for (int i = 0; i < count; i++) {
                ids[i] = buffer.readInt();
                crcs[i] = buffer.readInt();
                buffer.readInt();
                buffer.advance(buffer.readInt() * 4);
                size = Math.max(size, ids[i] + 1);
            }
            groupCrcs = new int[size];
            validGroups = new boolean[size];
            files = new byte[size][][];
            for (int i = 0; i < count; i++) {
                groupCrcs[ids[i]] = crcs[i];
                validGroups[ids[i]] = true;
                manager.enqueue(this, index, ids[i], crcs[i], (byte) 0, false);
            }
        } else if (files != null && file < files.length) {
            int count = buffer.readInt();
            int[] ids = new int[count];
            byte[][] contents = new byte[count][];
            int size = 0;
            for (int i = 0; i < count; i++) {
                ids[i] = buffer.readInt();
                contents[i] = new byte[buffer.readInt()];
                System.arraycopy(data, buffer.offset, contents[i], 0, contents[i].length);
                buffer.advance(contents[i].length);
                size = Math.max(size, ids[i] + 1);
            }
            byte[][] group = new byte[size][];
            for (int i = 0; i < count; i++) {
                group[ids[i]] = contents[i];
            }
            files[file] = group;
        }
    }

    /**
     * The number of group ids (the highest id + 1), or 0 before the reference table arrives.
     */
    public int getGroupCount() {
        return groupCrcs == null ? 0 : groupCrcs.length;
    }

    public boolean isValidGroup(int group) {
        return validGroups != null && group >= 0 && group < validGroups.length && validGroups[group];
    }

    public boolean isGroupLoaded(int group) {
        return isValidGroup(group) && files[group] != null;
    }

    /**
     * The number of file ids in a loaded group (the highest id + 1), else 0.
     */
    public int getFileCount(int group) {
        return isGroupLoaded(group) ? files[group].length : 0;
    }

    /**
     * A file's bytes, or null while its group is missing. A valid group that has not arrived yet
     * is asked for urgently.
     */
    public byte[] getFile(int group, int file) {
        if (!isGroupLoaded(group)) {
            if (isValidGroup(group)) {
                manager.enqueue(this, index, group, groupCrcs[group], (byte) 0, true);
            }
            return null;
        }
        byte[][] groupFiles = files[group];
        return file >= 0 && file < groupFiles.length ? groupFiles[file] : null;
    }

    public byte[] getFile(Js5ConfigType type, int file) {
        return getFile(type.group, file);
    }
}
