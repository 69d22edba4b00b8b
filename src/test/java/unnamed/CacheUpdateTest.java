/*
 * Serves cache files from a folder laid out as index/group/file through a stub UpdateServer and
 * checks that NetCacheManager fetches them whole. The checks also cover corrupted data, failed
 * writes and closed sockets, the order of urgent and idle requests, load percentages and the
 * sample cache. start points the static Js5Indexes host, port and netCache at the server and
 * manager, and pump then repeats Js5Indexes.process, which reconnects as needed, until a condition
 * holds. stop disconnects the static manager and stops the server after every test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubserver.UpdateServer;

class CacheUpdateTest {

    @TempDir
    Path folder;
    UpdateServer server;
    NetCacheManager manager = new NetCacheManager();
    /**
     * The order in which group data arrived, with urgent arrivals negated.
     */
    List<Integer> arrivals = new ArrayList<>();

    @AfterEach
    void stop() throws IOException {
        // netCache is static, so it is disconnected here and does not carry over into the next
        // test.
        Js5Indexes.netCache.disconnect();
        server.stop();
    }

    /** Writes the file index/group/file with the given bytes. */
    void write(int index, int group, int file, byte[] bytes) throws IOException {
        Path path = folder.resolve(index + "/" + group + "/" + file);
        Files.createDirectories(path.getParent());
        Files.write(path, bytes);
    }

    void start() throws IOException {
        start(folder);
    }

    void start(Path folder) throws IOException {
        // Port 0 makes the server choose a free port, which getPort then reports.
        server = new UpdateServer(folder, 0);
        server.start();
        Js5Indexes.netCache = manager;
        Js5Indexes.host = "localhost";
        Js5Indexes.port = server.getPort();
    }

    /** An index that records the group of each file it receives, with the urgent ones negative. */
    CacheIndex index(int id) {
        CacheIndex index = new CacheIndex(manager, id) {
            @Override
            public void onFileReceived(int file, byte[] data, boolean reference, boolean urgent) {
                // Reference-table deliveries are left out, so only group data is recorded.
                if (!reference) {
                    arrivals.add(urgent ? -file : file);
                }
                super.onFileReceived(file, data, reference, urgent);
            }
        };
        // Queueing the index makes the manager fetch its reference table, which gives the group
        // counts awaited below.
        manager.queueIndex(index, id);
        return index;
    }

    /** Runs the client's cache step (which reconnects when needed) until done. */
    static void pump(BooleanSupplier done) throws InterruptedException {
        // The ten-second deadline turns a stalled download into a failure instead of a hang.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Js5Indexes.process();
            Thread.sleep(1);
        }
    }

    static byte[] random(int length) {
        byte[] bytes = new byte[length];
        // Seeding the generator with the length makes repeated calls give the same bytes, so a
        // second call serves as the expected content.
        new Random(length).nextBytes(bytes);
        return bytes;
    }

    @Test
    void fileLargerThanOneBlockArrivesWhole() throws Exception {
        write(0, 3, 0, random(1500));
        write(0, 3, 7, random(20));
        start();
        CacheIndex index = index(0);
        pump(() -> index.isGroupLoaded(3));
        assertArrayEquals(random(1500), index.getFile(3, 0));
        assertArrayEquals(random(20), index.getFile(3, 7));
        assertNull(index.getFile(3, 1));
        // The group holds files 0 and 7 only, so the count is the highest id plus one and the gap
        // at 1 reads as null.
        assertEquals(8, index.getFileCount(3));
    }

    @Test
    void wrongCrcDropsConnectionAndFileArrivesOnReconnect() throws Exception {
        write(0, 0, 0, random(1200));
        start();
        CacheIndex index = index(0);
        boolean[] corrupted = {false};
        Connection first = new Connection("localhost", server.getPort()) {
            @Override
            public void read(byte[] buffer, int offset, int length) throws IOException {
                super.read(buffer, offset, length);
                // Only the first read into a buffer over 1000 bytes, the 1200-byte file, has one
                // bit flipped, so that file fails its check once.
                if (!corrupted[0] && buffer.length > 1000) {
                    buffer[offset] ^= 1;
                    corrupted[0] = true;
                }
            }
        };
        manager.connect(first, false);
        // The wait ends once the manager has dropped the connection that delivered the corrupted
        // data.
        pump(() -> corrupted[0] && manager.connection != first);
        assertNotEquals(0, manager.xorKey);
        assertFalse(index.isGroupLoaded(0));
        // A new connection whose first write fails is dropped, and the next step connects again.
        manager.connect(new Connection("localhost", server.getPort()) {
            @Override
            public void write(byte[] buffer, int offset, int length) throws IOException {
                throw new IOException("write failed");
            }
        }, false);
        // A write failure during connect clears the connection at once, before any pump.
        assertNull(manager.connection);
        pump(() -> index.isGroupLoaded(0));
        assertArrayEquals(random(1200), index.getFile(0, 0));
    }

    @Test
    void closedConnectionIsNoticedAndReplaced() throws Exception {
        write(0, 0, 0, random(10));
        start();
        CacheIndex index = index(0);
        // The server accepts and closes at once, so the manager's connection sees end of stream.
        try (ServerSocket closing = new ServerSocket(0)) {
            manager.connect(new Connection("localhost", closing.getLocalPort()), false);
            closing.accept().close();
            long end = System.currentTimeMillis() + 2000;
            // processQueue keeps returning true until it notices the close, with two seconds
            // allowed.
            while (manager.processQueue()) {
                assertTrue(System.currentTimeMillis() < end, "closed connection not noticed");
            }
        }
        assertNull(manager.connection);
        pump(() -> index.isGroupLoaded(0));
    }

    @Test
    void urgentRequestOvertakesIdleOnes() throws Exception {
        for (int group = 0; group < 4; group++) {
            // The sizes differ by group, so each file's content is distinct.
            write(0, group, 0, random(600 + group));
        }
        start();
        CacheIndex index = index(0);
        pump(() -> index.getGroupCount() == 4);
        // Asking for unloaded group 2 returns null and makes it urgent, so it arrives first (-2)
        // and the idle groups follow in order.
        assertNull(index.getFile(2, 0));
        pump(() -> arrivals.size() == 4);
        assertEquals(List.of(-2, 0, 1, 3), arrivals);
    }

    @Test
    void loadPercentCountsGroups() throws Exception {
        for (int group = 0; group < 3; group++) {
            write(0, group, 0, random(10));
        }
        // Index 1 has only group 1: its empty slot 0 counts as loaded.
        write(1, 1, 0, random(10));
        start();
        CacheIndex[] indexes = {index(0), index(1)};
        // Index 1 counts two groups, its empty slot 0 and group 1.
        pump(() -> indexes[0].getGroupCount() == 3 && indexes[1].getGroupCount() == 2);
        ArchiveLoader.loaders.clear();
        ArchiveLoader.loadedCount = 0;
        for (CacheIndex index : indexes) {
            ArchiveLoader.loaders.add(new ArchiveLoader(index, ""));
        }
        // The five groups are the three of index 0 plus the two of index 1. The percent is in
        // hundredths of a percent, so 10000 means fully loaded.
        Settings.totalGroups = 5;
        // Logged in, the server sends idle files slowly, so each step can be seen.
        manager.sendPriority(true);
        List<Integer> percents = new ArrayList<>();
        pump(() -> {
            boolean done = ArchiveLoader.allArchivesLoaded();
            int percent = ArchiveLoader.getLoadPercent();
            // Only changes are recorded, so each entry is a distinct step.
            if (percents.isEmpty() || percents.get(percents.size() - 1) != percent) {
                percents.add(percent);
            }
            return done;
        });
        assertEquals(10000, percents.get(percents.size() - 1));
        // At least three distinct values show that intermediate steps were seen between 0 and
        // 10000.
        assertTrue(percents.size() >= 3, percents.toString());
        for (int i = 0; i < percents.size(); i++) {
            // Every value is a multiple of 2000, the share of one group in five, and the values
            // strictly rise.
            assertTrue(List.of(0, 2000, 4000, 8000, 10000).contains(percents.get(i)), percents.toString());
            assertTrue(i == 0 || percents.get(i) > percents.get(i - 1), percents.toString());
        }
    }

    @Test
    void clientStartLoadsSampleCacheForSequences() throws Exception {
        start(Path.of("stubs/cache"));
        ArchiveLoader.loaders.clear();
        ArchiveLoader.loadedCount = 0;
        // Starting against the sample cache creates five archive loaders.
        Js5Indexes.start("localhost", server.getPort(), () -> {});
        assertEquals(5, ArchiveLoader.loaders.size());
        pump(ArchiveLoader::allArchivesLoaded);
        assertEquals(10000, ArchiveLoader.getLoadPercent());
        Sequence.clear();
        // Sequences from group 2/12 load by their own id, and those from 3/12 are addressed as
        // 30000 plus the file id.
        int[] ids = {firstId("2/12"), firstId("3/12")};
        assertEquals(ids[0], Sequence.load(ids[0]).id);
        assertEquals(30000 + ids[1], Sequence.load(30000 + ids[1]).id);
        int item = firstId("2/10");
        // The item file from the sample folder 2/10 comes back byte for byte through baseIndex.
        assertArrayEquals(Files.readAllBytes(Path.of("stubs/cache/2/10/" + item)),
                Js5Indexes.baseIndex.getFile(com.cryptic.js5.util.Js5ConfigType.ITEM, item));
    }

    /**
     * Returns the smallest numeric file name in the group's folder.
     */
    static int firstId(String group) throws IOException {
        try (var files = Files.list(Path.of("stubs/cache", group))) {
            return files.mapToInt(f -> Integer.parseInt(f.getFileName().toString())).min().getAsInt();
        }
    }
}
