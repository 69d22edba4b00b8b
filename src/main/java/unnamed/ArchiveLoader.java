/*
 * Tracks download progress over a static list of archive loaders. allArchivesLoaded moves the
 * shared loadedCount cursor past each loader whose groups are all present and stops at the first
 * one that isn't. getLoadPercent sums loadedGroups from the first loader through the cursor's
 * loader and scales the sum against Settings.totalGroups. Because loadedGroups is only refreshed
 * inside isLoaded, allArchivesLoaded has to run before getLoadPercent can report fresh numbers.
 */
package unnamed;

import java.util.ArrayList;

import net.runelite.rs.api.RSArchiveLoader;

public class ArchiveLoader implements RSArchiveLoader {
    public static ArrayList<ArchiveLoader> loaders;
    public static int loadedCount;
    final CacheIndex archive;
    public final int groupCount;
    int loadedGroups;

    static {
        loaders = new ArrayList<>(10);
        loadedCount = 0;
    }

    public ArchiveLoader(CacheIndex archive, String name) {
        this.loadedGroups = 0;
        this.archive = archive;
        this.groupCount = archive.getGroupCount();
    }

    public static boolean allArchivesLoaded() {
        if (ArchiveLoader.loaders != null && ArchiveLoader.loadedCount < ArchiveLoader.loaders.size()) {
            while (ArchiveLoader.loadedCount < ArchiveLoader.loaders.size()) {
                if (!ArchiveLoader.loaders.get(ArchiveLoader.loadedCount).isLoaded()) {
                    return false;
                }
                ArchiveLoader.loadedCount++;
            }
            return true;
        }
        return true;
    }

    public boolean isLoaded() {
        this.loadedGroups = 0;
        for (int i = 0; i < this.groupCount; i++) {
            // A group counts when it is not a valid group, since there is nothing to fetch, or
            // when it is already loaded.
            if (!this.archive.isValidGroup(i) || this.archive.isGroupLoaded(i)) {
                this.loadedGroups++;
            }
        }
        return this.loadedGroups >= this.groupCount;
    }

    public static int getLoadPercent() {
        if (ArchiveLoader.loaders != null) {
            final int current;
            if ((current = ArchiveLoader.loadedCount) < ArchiveLoader.loaders.size()) {
                int loadedTotal = 0;
                // The bound is inclusive, so the loader at the cursor adds the partial count left
                // by its last isLoaded call.
                for (int i = 0; i <= current; i++) {
                    loadedTotal += ArchiveLoader.loaders.get(i).loadedGroups;
                }
                // The result is in hundredths of a percent: 2500 of 5000 total groups gives 2500 *
                // 10000 / 5000 = 5000, which is 50.00%.
                return loadedTotal * 10000 / Settings.totalGroups;
            }
        }
        return 10000;
    }
}
