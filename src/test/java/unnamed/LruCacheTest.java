/*
 * Tests LruCache, which evicts by total weight and notifies its eviction listener oldest first,
 * and whose expire turns idle entries soft until a get restores them. Also tests
 * DualNodeHashTable, which evicts by entry count, walks its deque from least to most recently
 * used, and grows only to a power of two, emptying itself when it does.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class LruCacheTest {
	@Test
	void evictsLeastRecentlyUsedByWeight() {
		LruCache cache = new LruCache(10);
		List<Object> evicted = new ArrayList<>();
		cache.evictionListener = evicted::add;
		cache.put("a", 1, 4);
		cache.put("b", 2, 4);
		assertEquals("a", cache.get(1));
		// With capacity 10, a and b fill 8. The get above made a the most recent, so adding c (4
		// more, 12 in total) evicts b.
		cache.put("c", 3, 4);
		assertEquals(List.of("b"), evicted);
		assertNull(cache.get(2));
		assertEquals("a", cache.get(1));
		// Weight 8 forces out both remaining entries in least-recent order, c before a, because a
		// was read after c went in.
		cache.put("d", 4, 8);
		assertEquals(List.of("b", "c", "a"), evicted);
		assertEquals("d", cache.get(4));
		// A single entry heavier than the whole capacity is refused with an exception instead of
		// being admitted.
		assertThrows(IllegalStateException.class, () -> cache.put("e", 5, 11));
	}

	@Test
	void expireDemotesIdleEntriesAndUseRestoresThem() {
		LruCache cache = new LruCache(4);
		cache.put("a", 1);
		cache.put("b", 2);
		cache.expire(1);
		assertEquals("a", cache.get(1));
		cache.expire(1);
		assertFalse(((CacheNode)cache.table.get(1)).isSoft());
		assertTrue(((CacheNode)cache.table.get(2)).isSoft());
		assertEquals("b", cache.get(2));
		assertFalse(((CacheNode)cache.table.get(2)).isSoft());
		// Both entries were put without a weight and each still counts as 1: 4 - 2 = 2.
		assertEquals(2, cache.remainingCapacity);
	}

	@Test
	void dualNodeHashTableEvictsByCountAndGrows() {
		DualNodeHashTable table = new DualNodeHashTable(2);
		DualNode a = new DualNode();
		DualNode b = new DualNode();
		DualNode c = new DualNode();
		table.put(a, 1);
		table.put(b, 2);
		// Reading key 1 makes a the most recent, so c's arrival in a table with room for two
		// evicts b.
		table.getNode(1);
		table.put(c, 3);
		assertNull(table.getNode(2));
		assertSame(a, table.getNode(1));
		List<Object> order = new ArrayList<>();
		for (Object node : table.getDeque()) {
			order.add(node);
		}
		// The deque runs from least to most recently used; a comes last because it was read after
		// c was added.
		assertEquals(List.of(c, a), order);

		// 100 rounds up to the next power of two, 128, and growing drops every entry, so key 1 is
		// gone.
		table.increaseCapacity(100);
		assertEquals(128, table.getCapacity());
		assertEquals(128, table.getRemainingCapacity());
		assertNull(table.getNode(1));
		table.increaseCapacity(50);
		assertEquals(128, table.getCapacity());
	}
}
