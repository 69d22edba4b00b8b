/*
 * LruCache calls it with each value evicted by put; for a soft entry that value may be null.
 */
package unnamed;

public interface EvictionListener {
    void onEvict(Object value);
}
