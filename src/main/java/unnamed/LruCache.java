/*
 * Weighted least-recently-used cache keyed by long. table finds entries, queue orders them by last
 * use, and each CacheNode is in both. remainingCapacity is capacity minus the weights stored, and
 * put evicts the oldest entries until it is no longer negative. Entries start strong. expire
 * counts idle calls in keyDual and replaces entries left idle too long with soft ones, and get
 * turns a soft entry back into a strong one on a hit. A soft entry whose value was collected is
 * dropped by get or expire, and its weight is returned.
 */
package unnamed;

public final class LruCache {
   int capacity;
   int remainingCapacity;
   NodeHashTable table;
   DualLinkedQueue queue;
   EvictionListener evictionListener;

   public LruCache(int capacity, int maxBuckets) {
      this.queue = new DualLinkedQueue();
      this.capacity = capacity;
      this.remainingCapacity = capacity;

      int bucketCount;
      // The loop stops at the largest power of two below capacity, or at the first power of two
      // not below maxBuckets. With capacity 100, maxBuckets 1000 gives 64 buckets and maxBuckets
      // 10 gives 16.
      for(bucketCount = 1; bucketCount + bucketCount < capacity; bucketCount += bucketCount) {
         if (bucketCount >= maxBuckets) {
            break;
         }
      }

      this.table = new NodeHashTable(bucketCount);
   }

   public LruCache(int capacity) {
      // Passing capacity as maxBuckets changes nothing, because the bucket count always stays
      // below half the capacity anyway.
      this(capacity, capacity);
   }

   public Object get(long key) {
      CacheNode node = (CacheNode)this.table.get(key);
      if (node == null) {
         return null;
      } else {
         Object value = node.getValue();
         // A null value, whether from a collected soft referent or stored by put, unlinks the
         // entry, returns its weight and reports a miss.
         if (value == null) {
            node.remove();
            node.removeDual();
            this.remainingCapacity += node.weight;
            return null;
         } else {
            // A soft entry that is used again becomes strong
            if (node.isSoft()) {
               // The new strong node keeps the same key and weight, goes to the newest end with
               // age 0, and the soft node is then unlinked from both structures.
               StrongCacheNode strongNode = new StrongCacheNode(value, node.weight);
               this.table.put(strongNode, node.key);
               this.queue.addFirst(strongNode);
               strongNode.keyDual = 0L;
               node.remove();
               node.removeDual();
            } else {
               this.queue.addFirst(node);
               // keyDual is the idle age that expire counts up; a hit resets it to 0.
               node.keyDual = 0L;
            }

            return value;
         }
      }
   }

   void removeKey(long key) {
      this.removeNode((CacheNode)this.table.get(key));
   }

   void removeNode(CacheNode node) {
      if (node != null) {
         node.remove();
         node.removeDual();
         this.remainingCapacity += node.weight;
      }
   }

   public void put(Object value, long key) {
      this.put(value, key, 1);
   }

   public void put(Object value, long key, int weight) {
      // A weight above the whole capacity could never fit, so it is refused immediately.
      if (weight > this.capacity) {
         throw new IllegalStateException();
      } else {
         // Removing any old entry for the key first returns its weight, so replacing a value is
         // not counted twice.
         this.removeKey(key);
         this.remainingCapacity -= weight;

         // Example: capacity 10, 9 used and weight 3 give remaining -2, so the oldest entries go
         // until it reaches 0 or more. If the queue empties while weight is still owed, a
         // RuntimeException is thrown.
         while(this.remainingCapacity < 0) {
            CacheNode evicted = (CacheNode)this.queue.removeLast();
            if (evicted == null) {
               throw new RuntimeException("");
            }

            if (!evicted.isSoft()) {
            }

            this.removeNode(evicted);
            // The listener gets the value after the entry is unlinked.
            if (this.evictionListener != null) {
               this.evictionListener.onEvict(evicted.getValue());
            }
         }

         StrongCacheNode node = new StrongCacheNode(value, weight);
         this.table.put(node, key);
         this.queue.addFirst(node);
         node.keyDual = 0L;
      }
   }

   // Strong entries unused for more than maxAge calls are demoted to soft references
   public void expire(int maxAge) {
      // Walks from oldest to newest using the queue's shared cursor, which already points past the
      // current node, so that node can be unlinked safely.
      CacheNode node = (CacheNode)this.queue.first();

      while(node != null) {
         if (node.isSoft()) {
            if (node.getValue() == null) {
               node.remove();
               node.removeDual();
               this.remainingCapacity += node.weight;
            }

            node = (CacheNode)this.queue.nextNode();
         } else {
            // Each call ages every strong entry by one. With maxAge 3, an entry left untouched is
            // demoted on the fourth call.
            ++node.keyDual;
            if (node.keyDual > maxAge) {
               SoftCacheNode softNode = new SoftCacheNode(node.getValue(), node.weight);
               this.table.put(softNode, node.key);
               // The soft node takes the strong node's place in recency order, and because cursor
               // already points beyond it, the walk does not visit it again. The strong node is
               // then unlinked from both structures.
               DualLinkedQueue.insertBefore(softNode, node);
               node.remove();
               node.removeDual();
            }

            node = (CacheNode)this.queue.nextNode();
         }
      }

   }

   public void clear() {
      // Empties both structures and restores the full capacity without notifying the eviction
      // listener.
      this.queue.clear();
      this.table.clear();
      this.remainingCapacity = this.capacity;
   }
}
