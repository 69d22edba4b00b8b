/*
 * Defines seventeen type constants, each with a code and an ordinal equal to its number and with a
 * weight. fromIndex maps an index to a constant and falls back to TYPE_0. The static block fixes
 * every value. allValues lists the constants in numeric order, which differs from the order of
 * declaration.
 */
package unnamed;

public class TypeEnum implements OrdinalHolder {

    public static final TypeEnum TYPE_4;
    public static final TypeEnum TYPE_7;
    public static final TypeEnum TYPE_2;
    public static final TypeEnum TYPE_12;
    public static final TypeEnum TYPE_5;
    public static final TypeEnum TYPE_6;
    public static final TypeEnum TYPE_0;
    public static final TypeEnum TYPE_8;
    public static final TypeEnum TYPE_10;
    public static final TypeEnum TYPE_11;
    public static final TypeEnum TYPE_9;
    public static final TypeEnum TYPE_3;
    public static final TypeEnum TYPE_14;
    public static final TypeEnum TYPE_16;
    public static final TypeEnum TYPE_13;
    public static final TypeEnum TYPE_1;
    public static final TypeEnum TYPE_15;

    static {
        TYPE_4 = new TypeEnum(4, 4, 3);
        TYPE_7 = new TypeEnum(7, 7, 6);
        TYPE_2 = new TypeEnum(2, 2, 1);
        // Weights repeat, so TYPE_12 and TYPE_3 both weigh 2 and a weight alone does not identify
        // a constant.
        TYPE_12 = new TypeEnum(12, 12, 2);
        TYPE_5 = new TypeEnum(5, 5, 4);
        TYPE_6 = new TypeEnum(6, 6, 5);
        // TYPE_0 is the only constant with a negative weight, and it is the one fromIndex returns
        // by default.
        TYPE_0 = new TypeEnum(0, 0, -1);
        TYPE_8 = new TypeEnum(8, 8, 7);
        TYPE_10 = new TypeEnum(10, 10, 0);
        TYPE_11 = new TypeEnum(11, 11, 1);
        TYPE_9 = new TypeEnum(9, 9, 8);
        TYPE_3 = new TypeEnum(3, 3, 2);
        TYPE_14 = new TypeEnum(14, 14, 4);
        TYPE_16 = new TypeEnum(16, 16, 0);
        TYPE_13 = new TypeEnum(13, 13, 3);
        TYPE_1 = new TypeEnum(1, 1, 0);
        TYPE_15 = new TypeEnum(15, 15, 5);
    }

    private final int code;
    private final int ordinal;
    private final int weight;

    /**
     * Builds a new array on each call, ordered by number so that position i holds TYPE_i;
     * fromIndex relies on this order.
     */
    private static TypeEnum[] allValues() {
        return new TypeEnum[]{TYPE_0, TYPE_1, TYPE_2, TYPE_3, TYPE_4, TYPE_5, TYPE_6, TYPE_7, TYPE_8, TYPE_9, TYPE_10, TYPE_11, TYPE_12, TYPE_13, TYPE_14, TYPE_15, TYPE_16};
    }

    TypeEnum(int code, int ordinal, int weight) {
        super();
        this.code = code;
        this.ordinal = ordinal;
        this.weight = weight;
    }

    public static TypeEnum fromIndex(int i) {
        // Any null from the lookup is replaced by TYPE_0, so this method never returns null.
        TypeEnum type = (TypeEnum) ArrayHelper.elementAt(allValues(), i);
        if (null == type) {
            type = TYPE_0;
        }

        return type;
    }

    @Override
    public int rsOrdinal() {
        return this.ordinal;
    }

    /**
     * Returns the per-constant weight, which can be -1 for TYPE_0.
     */
    public int getWeight() {
        return this.weight;
    }
}
