/*
 * Holds one cache file request: the target index, the expected CRC32 and the number of spare
 * padding bytes.
 */
package unnamed;

import net.runelite.rs.api.RSNetFileRequest;

public class NetFileRequest extends DualNode implements RSNetFileRequest {
    public CacheIndex index;
    public int expectedChecksum;
    public byte padding;
}
