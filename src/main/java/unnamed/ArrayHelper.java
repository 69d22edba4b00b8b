package unnamed;

public final class ArrayHelper {

    private ArrayHelper() {
    }

    /**
     * Returns position index of values, or null when index is outside the array.
     */
    public static OrdinalHolder elementAt(OrdinalHolder[] values, int index) {
        return index >= 0 && index < values.length ? values[index] : null;
    }
}
