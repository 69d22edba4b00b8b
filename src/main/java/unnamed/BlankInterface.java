/*
 * Passes 76101 to Interface and builds no children at all.
 */
package unnamed;

public class BlankInterface extends Interface {
    public BlankInterface() {
        super(76101);
    }

    @Override
    public void buildInterface(){
    }



}
