/*
 * Defines six mode constants, each carrying a code, an ordinal exposed through OrdinalHolder, and
 * a weight.
 */
package unnamed;

public class ModeType implements OrdinalHolder {

    /**
     * Code and ordinal both equal each constant's number, but the weights follow no such order:
     * MODE_1 weighs 9 while MODE_0 weighs 0.
     */
    public static final ModeType MODE_4
            = new ModeType(4, 4, 1);
    public static final ModeType MODE_2
            = new ModeType(2, 2, 3);
    public static final ModeType MODE_3
            = new ModeType(3, 3, 6);
    public static final ModeType MODE_1
            = new ModeType(1, 1, 9);
    public static final ModeType MODE_5
            = new ModeType(5, 5, 3);
    public static final ModeType MODE_0
            = new ModeType(0, 0, 0);
    final int code;
    final int ordinal;
    final int weight;

    ModeType(int code, int ordinal, int weight) {
        super();
        this.code = code;
        this.ordinal = ordinal;
        this.weight = weight;
    }

    public int getWeight() {
        return this.weight;
    }

    /**
     * Hands back the ordinal, not the weight.
     */
    @Override
    public int rsOrdinal() {
        return this.ordinal;
    }
}
