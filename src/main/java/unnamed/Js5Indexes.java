package unnamed;

import com.cryptic.js5.util.Js5ConfigType;

import java.io.IOException;
import java.util.Arrays;

/**
 * The cache indexes the program reads, created when the client starts, and the connection to the
 * update server that fetches them.
 */
public class Js5Indexes {

    public static NetCacheManager netCache;
    static String host;
    static int port;
    static long retryAt;

    /** Index 0: frame sets (group = frame-set id, file = frame within the set). */
    public static CacheIndex frameIndex;
    /** Index 1: frame bases (group = base id, file 0). */
    public static CacheIndex frameBaseIndex;
    /** Index 2: config (group = config type, file = id). */
    public static CacheIndex baseIndex;
    /** Index 3: config patches (same groups; extended sequences, file = key - 30000). */
    public static CacheIndex patchIndex;
    /** Index 4: skeletal animations (group = skeleton id, file 0). */
    public static CacheIndex skeletonIndex;

    /**
     * Connects to the update server, queues the five indexes, waits for their reference tables and
     * registers an ArchiveLoader for each; the groups then arrive through {@link #process()}.
     * {@code waiting} runs every cycle of the wait (the client draws its loading screen).
     */
    public static void start(String host, int port, Runnable waiting) {
        Js5Indexes.host = host;
        Js5Indexes.port = port;
        netCache = new NetCacheManager();
        CacheIndex[] indexes = {
                frameIndex = new CacheIndex(netCache, 0),
                frameBaseIndex = new CacheIndex(netCache, 1),
                baseIndex = new CacheIndex(netCache, 2),
                patchIndex = new CacheIndex(netCache, 3),
                skeletonIndex = new CacheIndex(netCache, 4)};
        String[] names = {"frames", "frame bases", "config", "config patches", "skeletons"};
        for (int i = 0; i < indexes.length; i++) {
            netCache.queueIndex(indexes[i], i);
        }
        while (!Arrays.stream(indexes).allMatch(index -> index.groupCrcs != null)) {
            process();
            waiting.run();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        int total = 0;
        for (int i = 0; i < indexes.length; i++) {
            ArchiveLoader loader = new ArchiveLoader(indexes[i], names[i]);
            ArchiveLoader.loaders.add(loader);
            total += loader.groupCount;
        }
        // At least 1, so the load percentage of indexes without groups divides by something.
        Settings.totalGroups = Math.max(1, total);
    }

    /**
     * One step of the download, run every cycle: (re)connects when there is no connection (at
     * most once a second after a failed attempt), then sends requests and reads responses.
     */
    public static void process() {
        if (netCache.connection == null && Clock.now() >= retryAt) {
            try {
                netCache.connect(new Connection(host, port), false);
            } catch (IOException e) {
                System.out.println("update server " + host + ":" + port + ": " + e.getMessage());
                retryAt = Clock.now() + 1000;
            }
        }
        netCache.processQueue();
    }

    public static int getFileCount(Js5ConfigType type) {
        return baseIndex.getFileCount(type.group);
    }
}
