package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;

/**
 * Stands in for the game's update server: serves the cache folder {@code <index>/<group>/<file>}
 * in the formats written down in unnamed.CacheIndex, over the protocol NetCacheManager speaks.
 * Requests are 6 bytes: opcode 0 (idle) or 1 (urgent) with archive (1 byte) and file (4 bytes),
 * 2/3 (logged in/out: logged in, idle files wait 10 ms more), 4 (XOR key in the next byte).
 * A response is archive, file, then the container (compression 0, length, payload), cut into
 * 512-byte blocks each after the first starting with a 0xFF marker.
 */
public class UpdateServer {

    /** Containers by archive << 32 | file; archive 255 holds the reference tables and index data. */
    final Map<Long, byte[]> containers = new HashMap<>();
    final ServerSocket server;
    /** Milliseconds each idle file waits before it is sent, so loading can be watched. */
    public int idleDelay;

    public UpdateServer(Path folder, int port) throws IOException {
        TreeMap<Integer, TreeMap<Integer, TreeMap<Integer, byte[]>>> cache = new TreeMap<>();
        for (Path index : list(folder)) {
            TreeMap<Integer, TreeMap<Integer, byte[]>> groups = new TreeMap<>();
            for (Path group : list(index)) {
                TreeMap<Integer, byte[]> files = new TreeMap<>();
                for (Path file : list(group)) {
                    files.put(id(file), Files.readAllBytes(file));
                }
                groups.put(id(group), files);
            }
            cache.put(id(index), groups);
        }
        int indexCount = cache.isEmpty() ? 0 : cache.lastKey() + 1;
        ByteBuffer indexData = ByteBuffer.allocate(indexCount * 8);
        for (int index = 0; index < indexCount; index++) {
            TreeMap<Integer, TreeMap<Integer, byte[]>> groups = cache.getOrDefault(index, new TreeMap<>());
            int size = 4;
            for (TreeMap<Integer, byte[]> files : groups.values()) {
                size += 16 + files.size() * 4;
            }
            // Each index's table is this project's own layout: a group count, then per group its
            // id, its container's CRC, a fixed 1, its file count and the file ids. The game's own
            // reference tables differ, since they open with a protocol byte and carry a revision
            // and flags.
            ByteBuffer table = ByteBuffer.allocate(size).putInt(groups.size());
            for (Map.Entry<Integer, TreeMap<Integer, byte[]>> group : groups.entrySet()) {
                int length = 4;
                for (byte[] file : group.getValue().values()) {
                    length += 8 + file.length;
                }
                // A group is packed as a file count, then each file's id, length and bytes. The
                // game's own groups differ: they join the file bodies and end with a chunk count
                // byte.
                ByteBuffer payload = ByteBuffer.allocate(length).putInt(group.getValue().size());
                for (Map.Entry<Integer, byte[]> file : group.getValue().entrySet()) {
                    payload.putInt(file.getKey()).putInt(file.getValue().length).put(file.getValue());
                }
                table.putInt(group.getKey()).putInt(put(index, group.getKey(), payload.array())).putInt(1)
                        .putInt(group.getValue().size());
                for (int file : group.getValue().keySet()) {
                    table.putInt(file);
                }
            }
            indexData.putInt(put(255, index, table.array())).putInt(1);
        }
        put(255, 255, indexData.array());
        server = new ServerSocket(port);
    }

    static Iterable<Path> list(Path folder) throws IOException {
        try (var paths = Files.list(folder)) {
            return paths.filter(p -> p.getFileName().toString().matches("\\d+")).toList();
        }
    }

    static int id(Path path) {
        return Integer.parseInt(path.getFileName().toString());
    }

    /** Stores the payload as a container and returns the container's CRC. */
    int put(int archive, int file, byte[] payload) {
        byte[] container = ByteBuffer.allocate(5 + payload.length).put((byte) 0).putInt(payload.length)
                .put(payload).array();
        containers.put((long) archive << 32 | file, container);
        CRC32 crc = new CRC32();
        crc.update(container);
        return (int) crc.getValue();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void start() {
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread client = new Thread(() -> serve(socket), "update-client");
                    client.setDaemon(true);
                    client.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "update-server");
        acceptor.start();
        System.out.println("update server on port " + getPort());
    }

    public void stop() throws IOException {
        server.close();
    }

    void serve(Socket socket) {
        System.out.println("update: client connected from " + socket.getRemoteSocketAddress());
        ArrayDeque<Long> urgent = new ArrayDeque<>();
        ArrayDeque<Long> idle = new ArrayDeque<>();
        boolean loggedIn = false;
        int xor = 0;
        try (socket) {
            socket.setTcpNoDelay(true);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            byte[] request = new byte[6];
            while (!server.isClosed()) {
                // Read every request that has arrived (waiting when nothing is queued), so an
                // urgent request overtakes the idle ones still queued.
                while (in.available() >= 6 || urgent.isEmpty() && idle.isEmpty()) {
                    in.readFully(request);
                    long key = (request[1] & 0xffL) << 32 | ByteBuffer.wrap(request, 2, 4).getInt() & 0xffffffffL;
                    String name = (key >> 32) + "/" + (key & 0xffffffffL);
                    switch (request[0]) {
                        case 0 -> idle.add(key);
                        case 1 -> urgent.add(key);
                        case 2, 3 -> loggedIn = request[0] == 2;
                        case 4 -> xor = request[1] & 0xff;
                        default -> throw new IOException("unknown opcode " + request[0]);
                    }
                    System.out.println("update: " + switch (request[0]) {
                        case 0 -> "idle " + name;
                        case 1 -> "urgent " + name;
                        case 2, 3 -> loggedIn ? "logged in" : "logged out";
                        default -> "xor key " + xor;
                    });
                }
                boolean isUrgent = !urgent.isEmpty();
                long key = isUrgent ? urgent.poll() : idle.poll();
                byte[] container = containers.get(key);
                if (container == null) {
                    System.out.println("update: no file " + (key >> 32) + "/" + (key & 0xffffffffL));
                    continue;
                }
                if (!isUrgent) {
                    Thread.sleep(idleDelay + (loggedIn ? 10 : 0));
                }
                byte[] response = new byte[10 + container.length + (container.length + 4) / 511];
                ByteBuffer buffer = ByteBuffer.wrap(response).put((byte) (key >> 32)).putInt((int) key);
                for (int i = 0; i < container.length; i++) {
                    if (buffer.position() % 512 == 0) {
                        buffer.put((byte) 0xff);
                    }
                    buffer.put(container[i]);
                }
                for (int i = 0; i < response.length; i++) {
                    response[i] ^= xor;
                }
                out.write(response, 0, buffer.position());
                out.flush();
            }
        } catch (IOException | InterruptedException e) {
            System.out.println("update: client gone (" + e + ")");
        }
    }
}
