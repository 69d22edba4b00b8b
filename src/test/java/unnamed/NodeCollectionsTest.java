/*
 * Tests the intrusive node collections: each node carries its own links and key, so adding a node
 * to one structure unlinks it from any other. Covers NodeHashTableIterator walking bucket by
 * bucket with removal, NodeDeque iteration and cursor, and the two dual-node queues.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.junit.jupiter.api.Test;

class NodeCollectionsTest {
	@Test
	void hashTableIteratorWalksBucketsAndRemoves() {
		NodeHashTable table = new NodeHashTable(4);
		Node[] nodes = new Node[6];
		for (int i = 0; i < 6; ++i) {
			// Keys 0 to 5 spread over 4 buckets by key mod 4; each bucket keeps insertion order,
			// giving the walk 0, 4, 1, 5, 2, 3.
			table.put(nodes[i] = new Node(), i);
		}

		NodeHashTableIterator iterator = new NodeHashTableIterator(table);
		List<Long> keys = new ArrayList<>();
		while (iterator.hasNext()) {
			Node node = (Node)iterator.next();
			keys.add(node.key);
			if (node.key % 2 == 0) {
				// Removing the current node must not break the walk; all six keys are still
				// visited.
				iterator.remove();
			}
		}
		assertEquals(List.of(0L, 4L, 1L, 5L, 2L, 3L), keys);
		assertNull(table.get(4));
		assertSame(nodes[5], table.get(5));
		// After the even keys are removed, node 1 heads the first non-empty bucket.
		assertSame(nodes[1], iterator.firstNode());
		assertSame(nodes[1], table.first());

		NodeHashTable other = new NodeHashTable(32);
		other.put(nodes[1], 9);
		// Putting node 1 into another table unlinks it from this one.
		assertNull(table.get(1));
		assertSame(nodes[1], other.get(9));
		table.clear();
		assertNull(table.first());
		// clear unlinks every node, not just the table's buckets.
		assertFalse(nodes[3].isLinked());
	}

	@Test
	void nodeDequeWalksFirstToLastAndRemoves() {
		NodeDeque deque = new NodeDeque();
		Node a = new Node();
		Node b = new Node();
		Node c = new Node();
		deque.addLast(b);
		deque.addLast(c);
		// addFirst puts a ahead of b, which was added earlier.
		deque.addFirst(a);
		List<Object> walked = new ArrayList<>();
		for (Iterator iterator = deque.iterator(); iterator.hasNext();) {
			Object node = iterator.next();
			walked.add(node);
			if (node == b) {
				iterator.remove();
			}
		}
		assertEquals(List.of(a, b, c), walked);
		assertEquals(2, deque.size());
		assertSame(a, deque.first());
		// nextNode continues from the cursor that first set: after a comes c, then null.
		assertSame(c, deque.nextNode());
		assertNull(deque.nextNode());
	}

	@Test
	void dualQueuesIterateOldestToNewest() {
		DualNodeQueue queue = new DualNodeQueue();
		DualLinkedQueue linked = new DualLinkedQueue();
		List<DualNode> added = new ArrayList<>();
		for (int i = 0; i < 3; ++i) {
			DualNode node = new DualNode();
			// Added with addFirst, yet the walk below returns them in the order they were added.
			queue.addFirst(node);
			added.add(node);
			linked.addFirst(new DualNode());
		}

		List<Object> walked = new ArrayList<>();
		for (Iterator iterator = queue.iterator(); iterator.hasNext();) {
			walked.add(iterator.next());
			iterator.remove();
		}
		assertEquals(added, walked);
		assertNull(queue.first());
		int count = 0;
		for (Object node : linked) {
			// The walk yields the same node removeLast takes each step, so removing while
			// iterating still visits all three.
			assertSame(linked.removeLast(), node);
			++count;
		}
		assertEquals(3, count);
	}
}
