/*
 * Cache entry that holds its value through a SoftReference. The garbage collector may clear it,
 * and getValue then returns null.
 */
package unnamed;

import java.lang.ref.SoftReference;

public class SoftCacheNode extends CacheNode {
   SoftReference reference;

   SoftCacheNode(Object value, int weight) {
      super(weight);
      this.reference = new SoftReference(value);
   }

   @Override
   Object getValue() {
      return this.reference.get();
   }

   @Override
   boolean isSoft() {
      return true;
   }
}
