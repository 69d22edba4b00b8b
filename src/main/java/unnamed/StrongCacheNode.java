/*
 * Cache entry holding its value by a plain reference, so the value stays reachable while the entry
 * exists.
 */
package unnamed;

public class StrongCacheNode extends CacheNode {
   Object value;

   StrongCacheNode(Object value, int weight) {
      super(weight);
      this.value = value;
   }

   @Override
   Object getValue() {
      return this.value;
   }

   @Override
   boolean isSoft() {
      return false;
   }
}
