/*
 * Cache entry with a fixed weight; subclasses hold the value either strongly or softly.
 */
package unnamed;

public abstract class CacheNode extends DualNode {
   final int weight;

   CacheNode(int weight) {
      this.weight = weight;
   }

   abstract Object getValue();

   abstract boolean isSoft();
}
