/*
 * Fixed-slot cache of DualNodes keyed by long. table finds nodes by key and deque keeps them in
 * recency order, and each node is linked into both at once through its two pairs of links. Lookups
 * move a hit to the addFirst end. Once remainingCapacity reaches zero, put evicts from the
 * removeLast end, which makes the pair a least-recently-used cache. Each removal path here unlinks
 * a node from both structures together.
 */
package unnamed;

import com.cryptic.Client;

import net.runelite.rs.api.RSDualNode;
import net.runelite.rs.api.RSEvictingDualNodeHashTable;
import net.runelite.rs.api.RSIterableDualNodeQueue;
import net.runelite.rs.api.RSIterableNodeHashTable;

public final class DualNodeHashTable implements RSEvictingDualNodeHashTable {
	int capacity;
	int remainingCapacity;
	public int tmpCapacity;
	public float threshold;
	NodeHashTable table;
	DualNodeQueue deque;
	DualNode sentinel;

	public DualNodeHashTable(int capacity) {
		this.sentinel = new DualNode();
		this.deque = new DualNodeQueue();
		this.capacity = capacity;
		this.remainingCapacity = capacity;

		int bucketCount;
		// Bucket count is the largest power of two below capacity, and at least 1. For example,
		// capacity 10 gives 8 buckets and capacity 8 gives 4.
		for (bucketCount = 1; bucketCount + bucketCount < capacity; bucketCount += bucketCount) {
		}

		this.table = new NodeHashTable(bucketCount);
		this.setTmpCapacity(this.getCapacity());
	}

	/**
	 * A hit moves to the addFirst end and becomes the last candidate for eviction; a miss changes
	 * nothing.
	 */
	public DualNode getNode(long key) {
		DualNode node = (DualNode)this.table.get(key);
		if (node != null) {
			this.deque.addFirst(node);
		}

		return node;
	}

	public RSDualNode getDualNode() {
		return this.sentinel;
	}

	@Override
	public void reset() {
		this.clear();
	}

	public int getCapacity() {
		return this.capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public int getRemainingCapacity() {
		return this.remainingCapacity;
	}

	public void setRemainingCapacity(int remainingCapacity) {
		this.remainingCapacity = remainingCapacity;
	}

	public RSIterableDualNodeQueue getDeque() {
		return this.deque;
	}

	public void setHashTable(RSIterableNodeHashTable table) {
		this.table = (NodeHashTable) table;
	}

	/**
	 * Unlinks the node from its bucket and from deque, then gives its slot back.
	 */
	public void removeKey(long key) {
		DualNode node = (DualNode)this.table.get(key);
		if (node != null) {
			node.remove();
			node.removeDual();
			++this.remainingCapacity;
		}

	}

	public void put(DualNode node, long key) {
		// Every put uses one slot whatever the node. When no slot is left, the oldest deque node
		// leaves both structures, and if that node is the sentinel field, the next-oldest goes as
		// well.
		if (this.remainingCapacity == 0) {
			// Full: evict the least recently used node
			DualNode evicted = this.deque.removeLast();
			if (evicted != null) {
				evicted.remove();
				evicted.removeDual();
				if (evicted == this.sentinel) {
					DualNode nextEvicted = this.deque.removeLast();
					nextEvicted.remove();
					nextEvicted.removeDual();
				}
			}
		} else {
			--this.remainingCapacity;
		}

		this.table.put(node, key);
		this.deque.addFirst(node);
	}

	/**
	 * Replaces the sentinel with a new, unlinked node and restores the full slot count after
	 * emptying both structures.
	 */
	public void clear() {
		this.deque.clear();
		this.table.clear();
		this.sentinel = new DualNode();
		this.remainingCapacity = this.capacity;
	}

	public float getThreshold() {
		return this.threshold;
	}

	public void setThreshold(float threshold) {
		this.threshold = threshold;
	}

	public int getTmpCapacity() {
		return this.tmpCapacity;
	}

	public void setTmpCapacity(int tmpCapacity) {
		this.tmpCapacity = tmpCapacity;
	}

	/**
	 * True when no slot remains and the sentinel node has no previousDual link.
	 */
	public boolean isTrashing() {
		return this.getRemainingCapacity() <= 0 && this.getDualNode().previousDual() == null;
	}

	/**
	 * tmpCapacity follows the capacity that results, which stays the same when newCapacity is not
	 * larger.
	 */
	public void resize(int newCapacity) {
		this.increaseCapacity(newCapacity);
		this.tmpCapacity = this.getCapacity();
	}

	public void increaseCapacity(int newCapacity) {
		// Only growth takes effect. The cache is cleared after setCapacity, so remainingCapacity
		// becomes the new capacity, and then a new table from Client.instance with that many
		// buckets replaces the old one.
		if (newCapacity > this.getCapacity()) {
			// Round up to a power of two
			int roundedCapacity;
			// Rounds up to a power of two: 100 becomes 128, and 128 stays 128.
			for (roundedCapacity = 1; roundedCapacity < newCapacity; roundedCapacity += roundedCapacity) {
			}

			this.setCapacity(roundedCapacity);
			this.reset();
			this.setHashTable(
				Client.instance.createIterableNodeHashTable(
					roundedCapacity
				)
			);
		}
	}

	/**
	 * Same lookup as getNode, including moving a hit to the front, but typed for the RS interface.
	 */
	public RSDualNode get(long key) {
		return this.getNode(key);
	}
}
