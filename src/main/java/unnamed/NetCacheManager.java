/*
 * Fetches cache files from a file server over one Connection. enqueue puts requests into an urgent
 * table or an idle deque (mirrored by idleMap), keyed as archive << 32 plus file id. processQueue
 * runs repeatedly: it sends up to 200 in-flight requests of each kind as 6-byte packets, then
 * reads responses through a state machine of a 10-byte header followed by 512-byte blocks, where
 * each block after the first starts with a marker byte. It checks each file's CRC32 and hands it
 * to its CacheIndex. The reply for archive 255 file 255 is kept as indexData and fills in each
 * CacheIndex registered through queueIndex. On any error the connection is set to null, and
 * connect must be called to resume; connect re-queues every request that was in flight.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.CRC32;

import net.runelite.rs.api.RSNetCache;

public class NetCacheManager implements RSNetCache {
    /**
     * A null connection means processQueue returns false whenever work is outstanding.
     */
    public Connection connection;
    /**
     * Milliseconds since bytes last arrived while work was pending; passing 30000 is treated as an
     * I/O error.
     */
    int idleMillis = 0;
    long lastTickTime;
    /**
     * Each queued counter tracks waiting requests; each active counter tracks requests already
     * sent and awaiting a reply.
     */
    NodeHashTable urgentQueue = new NodeHashTable(4096);
    int urgentQueued = 0;
    NodeHashTable urgentActiveRequests = new NodeHashTable(32);
    int urgentActive = 0;
    public DualNodeDeque idleQueue = new DualNodeDeque();
    public NodeHashTable idleMap = new NodeHashTable(4096);
    int idleQueued = 0;
    NodeHashTable idleActiveRequests = new NodeHashTable(4096);
    int idleActive = 0;
    /**
     * Records which active table the current reply came from, so the right counter is decremented
     * when it finishes.
     */
    boolean currentUrgent;
    public NetFileRequest currentRequest;
    /**
     * Holds either a 10-byte response header or the 1-byte marker that opens each later block.
     */
    ByteBuffer headerBuffer;
    public ByteBuffer dataBuffer;
    /**
     * Position inside the current 512-byte block. It is 10 right after a header, because the
     * header counts toward the first block, and 0 means a marker byte is due next.
     */
    int bytesRead;
    public CRC32 checksum;
    ByteBuffer indexData;
    /**
     * Indexes registered before indexData arrived, by index number, waiting to be decoded.
     */
    CacheIndex[] pendingIndexes;
    int maxIndex;
    int minDeferredIndex;
    /**
     * Every received byte is XORed with this; 0 leaves bytes unchanged.
     */
    byte xorKey;
    /**
     * consecutiveFailures counts CRC mismatches, errorCount counts I/O failures, and a verified
     * file resets both.
     */
    public int consecutiveFailures;
    public int errorCount;

    public NetCacheManager() {
        this.headerBuffer = new ByteBuffer(10);
        this.bytesRead = 0;
        this.checksum = new CRC32();
        this.pendingIndexes = new CacheIndex[256];
        this.maxIndex = -1;
        this.minDeferredIndex = 255;
        this.xorKey = 0;
        this.consecutiveFailures = 0;
        this.errorCount = 0;
    }

    public boolean processQueue() {
        long now = Clock.now();
        int elapsed = (int)(now - lastTickTime);
        lastTickTime = now;
        // The clamp keeps a 5-second pause from adding more than 200 ms, so one long stall alone
        // does not trip the 30-second timeout.
        if (elapsed > 200) {
            elapsed = 200;
        }

        idleMillis += elapsed;
        // With nothing queued or in flight there is no work, so success is reported even without a
        // connection.
        if (idleActive == 0 && urgentActive == 0 && idleQueued == 0 && urgentQueued == 0) {
            return true;
        } else if (connection == null) {
            return false;
        } else {
            try {
                if (idleMillis > 30000) {
                    throw new IOException();
                }

                while (urgentActive < 200 && urgentQueued > 0) {
                    NetFileRequest request = (NetFileRequest)urgentQueue.first();
                    ByteBuffer packet = new ByteBuffer(6);
                    // Request packet: opcode 1 for urgent (0 for idle), then the low five bytes of
                    // the key, which are the archive byte and the four-byte file id.
                    packet.writeByte(1);
                    packet.writeFiveBytes(request.key);
                    connection.write(packet.array, 0, 6);
                    urgentActiveRequests.put(request, request.key);
                    --urgentQueued;
                    ++urgentActive;
                }

                while (idleActive < 200 && idleQueued > 0) {
                    NetFileRequest request = (NetFileRequest)idleQueue.first();
                    ByteBuffer packet = new ByteBuffer(6);
                    packet.writeByte(0);
                    packet.writeFiveBytes(request.key);
                    connection.write(packet.array, 0, 6);
                    request.removeDual();
                    idleActiveRequests.put(request, request.key);
                    --idleQueued;
                    ++idleActive;
                }

                // At most 100 read steps per call, so one call cannot keep reading forever.
                for(int attempt = 0; attempt < 100; ++attempt) {
                    int available = connection.available();
                    if (available < 0) {
                        throw new IOException();
                    }

                    // No bytes yet; the state is kept and the next call resumes here.
                    if (available == 0) {
                        return true;
                    }

                    idleMillis = 0;
                    // needed is 10 when awaiting a header, 1 when a new block's marker is due, and
                    // 0 while reading file data.
                    int needed = 0;
                    if (currentRequest == null) {
                        needed = 10;
                    } else if (bytesRead == 0) {
                        needed = 1;
                    }

                    if (needed > 0) {
                        // Only the bytes still missing are read, capped by what is available, so a
                        // header split across calls builds up in headerBuffer.offset.
                        int toRead = needed - headerBuffer.offset;
                        if (toRead > available) {
                            toRead = available;
                        }

                        connection.read(headerBuffer.array, headerBuffer.offset, toRead);
                        // Only the bytes just read are XORed, starting at the current offset.
                        if (xorKey != 0) {
                            for(int i = 0; i < toRead; ++i) {
                                headerBuffer.array[i + headerBuffer.offset] ^= xorKey;
                            }
                        }

                        headerBuffer.offset += toRead;
                        if (headerBuffer.offset < needed) {
                            return true;
                        }

                        if (currentRequest == null) {
                            headerBuffer.offset = 0;
                            // Header layout: archive byte, file id int, compression byte, length
                            // int, for 10 bytes in all.
                            int archiveId = headerBuffer.readUnsignedByte();
                            int fileId = headerBuffer.readInt();
                            int compression = headerBuffer.readUnsignedByte();
                            int fileLength = headerBuffer.readInt();
                            // For archive 2 and file 10 the key is (2 << 32) + 10 = 8589934602,
                            // which matches the key enqueue used.
                            long requestKey = (long)fileId + ((long)archiveId << 32);
                            // Urgent requests are looked up first, and a reply that matches
                            // neither table is an error.
                            NetFileRequest request = (NetFileRequest)urgentActiveRequests.get(requestKey);
                            currentUrgent = true;
                            if (request == null) {
                                request = (NetFileRequest)idleActiveRequests.get(requestKey);
                                currentUrgent = false;
                            }

                            if (request == null) {
                                throw new IOException();
                            }

                            // Uncompressed files store the compression byte and length (5 bytes);
                            // compressed files add 4 more bytes, which arrive as file data.
                            int headerLength = compression == 0 ? 5 : 9;
                            // The sum is done in long so that a huge declared length cannot wrap
                            // around and pass the check.
                            if (fileLength < 0 || (long)request.padding + headerLength + fileLength > Integer.MAX_VALUE) {
                                throw new IOException();
                            }

                            currentRequest = request;
                            // padding spare bytes are allocated past the file data and never
                            // filled here.
                            dataBuffer = new ByteBuffer(currentRequest.padding + headerLength + fileLength);
                            // The buffer starts with the header fields already read, so the
                            // receiver gets the whole container.
                            dataBuffer.writeByte(compression);
                            dataBuffer.writeInt(fileLength);
                            // The first block already holds the 10 header bytes, so at most 502
                            // data bytes follow before a marker.
                            bytesRead = 10;
                            headerBuffer.offset = 0;
                        } else if (bytesRead == 0) {
                            // A marker byte of 0xFF (-1 as a byte) opens the next block. Any other
                            // byte is left at headerBuffer offset 1 and becomes the first byte of
                            // the next 10-byte header.
                            if (headerBuffer.array[0] == -1) {
                                bytesRead = 1;
                                headerBuffer.offset = 0;
                            } else {
                                currentRequest = null;
                            }
                        }
                    } else {
                        // The data ends before the spare padding bytes.
                        int totalLength = dataBuffer.array.length - currentRequest.padding;
                        // The read stops at whichever comes first: the end of the block, the end
                        // of the file data, or the available bytes. With bytesRead at 10, up to
                        // 502 bytes are read.
                        int toRead = 512 - bytesRead;
                        if (toRead > totalLength - dataBuffer.offset) {
                            toRead = totalLength - dataBuffer.offset;
                        }

                        if (toRead > available) {
                            toRead = available;
                        }

                        connection.read(dataBuffer.array, dataBuffer.offset, toRead);
                        if (xorKey != 0) {
                            for(int i = 0; i < toRead; ++i) {
                                dataBuffer.array[i + dataBuffer.offset] ^= xorKey;
                            }
                        }

                        dataBuffer.offset += toRead;
                        bytesRead += toRead;
                        if (dataBuffer.offset == totalLength) {
                            // This is the key for archive 255 file 255, (255 << 32) + 255, which
                            // queueIndex requests with no index attached, so it never reaches
                            // onFileReceived.
                            if (1095216660735L == currentRequest.key) {
                                indexData = dataBuffer;

                                for(int index = 0; index < 256; ++index) {
                                    CacheIndex cacheIndex = pendingIndexes[index];
                                    if (cacheIndex != null) {
                                        decodeIndex(cacheIndex, index);
                                    }
                                }
                            } else {
                                checksum.reset();
                                // The CRC covers the container without the padding bytes.
                                checksum.update(dataBuffer.array, 0, totalLength);
                                int crc = (int)checksum.getValue();
                                // A mismatch drops the connection and picks a new key from 1 to
                                // 255 (never 0), which connect later announces with opcode 4.
                                if (currentRequest.expectedChecksum != crc) {
                                    try {
                                        connection.close();
                                    } catch (Exception closeError) {
                                        closeError.printStackTrace();
                                    }

                                    ++consecutiveFailures;
                                    connection = null;
                                    xorKey = (byte)((int)(Math.random() * 255.0D + 1.0D));
                                    return false;
                                }

                                consecutiveFailures = 0;
                                errorCount = 0;
                                // The file id is the key's low 31 bits, and the third argument is
                                // true for archive 255.
                                currentRequest.index.onFileReceived((int)(currentRequest.key & 2147483647L), dataBuffer.array, currentRequest.key >> 32 == 255L, currentUrgent);
                            }

                            // Unlinking takes the request out of its active table, so a repeat of
                            // that key is read as a new request.
                            currentRequest.unlink();
                            if (currentUrgent) {
                                --urgentActive;
                            } else {
                                --idleActive;
                            }

                            bytesRead = 0;
                            currentRequest = null;
                            dataBuffer = null;
                        } else {
                            // A block stopping short of 512 bytes means the input ran out, so the
                            // call waits. A full block resets to 0 so that a marker is expected
                            // next.
                            if (bytesRead != 512) {
                                return true;
                            }

                            bytesRead = 0;
                        }
                    }
                }

                return true;
            } catch (IOException e) {
                try {
                    connection.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }

                ++errorCount;
                connection = null;
                return false;
            }
        }
    }

    /**
     * Sends opcode 2 when logged in and 3 otherwise, padded with zeros to the 6-byte packet size.
     */
    public void sendPriority(boolean loggedIn) {
        if (connection != null) {
            try {
                ByteBuffer packet = new ByteBuffer(6);
                packet.writeByte(loggedIn ? 2 : 3);
                packet.writeMedium(0);
                packet.writeShort(0);
                connection.write(packet.array, 0, 6);
            } catch (IOException e) {
                try {
                    connection.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }

                ++errorCount;
                connection = null;
            }

        }
    }

    /**
     * Swaps in a new connection and resets the reply state. Every in-flight request goes back to
     * its queue so that processQueue sends it again.
     */
    public void connect(Connection newConnection, boolean loggedIn) {
        if (connection != null) {
            try {
                connection.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            connection = null;
        }

        connection = newConnection;
        sendPriority(loggedIn);
        headerBuffer.offset = 0;
        currentRequest = null;
        dataBuffer = null;
        bytesRead = 0;

        while(true) {
            NetFileRequest request = (NetFileRequest)urgentActiveRequests.first();
            if (request == null) {
                while(true) {
                    request = (NetFileRequest)idleActiveRequests.first();
                    if (request == null) {
                        // A non-zero xorKey is announced with opcode 4 before any responses are
                        // read. Without it, the server's bytes and this decoder would disagree.
                        // A failed priority write has already dropped the connection.
                        if (xorKey != 0 && connection != null) {
                            try {
                                ByteBuffer packet = new ByteBuffer(6);
                                packet.writeByte(4);
                                packet.writeByte(xorKey);
                                packet.writeInt(0);
                                connection.write(packet.array, 0, 6);
                            } catch (IOException e) {
                                try {
                                    connection.close();
                                } catch (Exception closeError) {
                                }

                                ++errorCount;
                                connection = null;
                            }
                        }

                        // The timer restarts so a fresh connection gets the full 30 seconds.
                        idleMillis = 0;
                        lastTickTime = Clock.now();
                        return;
                    }

                    // Re-queued idle requests go to the front of the idle deque, ahead of ones
                    // never sent.
                    idleQueue.addFirst(request);
                    idleMap.put(request, request.key);
                    ++idleQueued;
                    --idleActive;
                }
            }

            urgentQueue.put(request, request.key);
            ++urgentQueued;
            --urgentActive;
        }
    }

    /**
     * Registers an index for reference data. Standard indexes must stay below minDeferredIndex,
     * and custom indexes that are not unordered must come after every standard index, which
     * maxIndex tracks. Breaking either order throws.
     */
    public void queueIndex(CacheIndex cacheIndex, int index) {
        if (cacheIndex.custom) {
            if (!cacheIndex.unordered) {
                if (index <= this.maxIndex) {
                    throw new RuntimeException("");
                }

                if (index < this.minDeferredIndex) {
                    this.minDeferredIndex = index;
                }
            }
        } else {
            // A minDeferredIndex of exactly 22 becomes 28, so standard indexes up to 27 are still
            // accepted after a custom index 22.
            if (this.minDeferredIndex == 22) {
                this.minDeferredIndex = 28;
            }

            if (index >= this.minDeferredIndex) {
                throw new RuntimeException("Index out of bounds: " + index + " : " + cacheIndex.getIndex() + " - " + minDeferredIndex);
            }

            if (index > this.maxIndex) {
                this.maxIndex = index;
            }
        }

        if (indexData != null) {
            decodeIndex(cacheIndex, index);
        } else {
            // The master index is requested as urgent with no CRC or padding; enqueue skips it if
            // it is already pending.
            enqueue(null, 255, 255, 0, (byte)0, true);
            pendingIndexes[index] = cacheIndex;
        }
    }

    /**
     * Counts urgent requests, whether queued or in flight.
     */
    public int getPendingCount(boolean includeIdle, boolean includeActive) {
        return urgentQueued + urgentActive;
    }

    public void enqueue(CacheIndex cacheIndex, int archiveId, int fileId, int crc, byte padding, boolean urgent) {
        long requestKey = (long)fileId + ((long)archiveId << 32);
        // A key already urgent is left alone. An idle one that is still queued is promoted if this
        // call is urgent. A non-urgent request is dropped if the key is already in flight as idle.
        if (urgentQueue.get(requestKey) == null && urgentActiveRequests.get(requestKey) == null) {
            NetFileRequest idleRequest = (NetFileRequest)idleMap.get(requestKey);
            if (idleRequest != null) {
                if (urgent) {
                    idleRequest.removeDual();
                    urgentQueue.put(idleRequest, requestKey);
                    --idleQueued;
                    ++urgentQueued;
                }

            } else {
                if (!urgent && idleActiveRequests.get(requestKey) != null) {
                    return;
                }

                NetFileRequest request = new NetFileRequest();
                request.index = cacheIndex;
                request.expectedChecksum = crc;
                request.padding = padding;
                if (urgent) {
                    urgentQueue.put(request, requestKey);
                    ++urgentQueued;
                } else {
                    idleQueue.addLast(request);
                    idleMap.put(request, requestKey);
                    ++idleQueued;
                }

            }
        }
    }

    public void decodeIndex(CacheIndex cacheIndex, int index) {
        // Entries are 8 bytes (two ints) after the 5-byte container header, so index 2 reads at
        // offset 21.
        indexData.offset = index * 8 + 5;
        if (indexData.offset >= indexData.array.length) {
            // An entry past the end resets a custom index but throws for a standard one.
            if (!cacheIndex.custom) {
                throw new RuntimeException("Index out of bounds: " + indexData.offset + " >= " + indexData.array.length + "," + index);
            }

            cacheIndex.reset();
        } else {
            cacheIndex.setReference(indexData.readInt(), indexData.readInt());
        }

    }

    /**
     * Closes and drops the connection but keeps all requests, so a later connect re-queues them.
     */
    public void disconnect() {
        if (connection != null) {
            try {
                connection.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            connection = null;
        }

    }
}
