package unnamed;

/**
 * A constant that knows its position in the array its type lists it in.
 */
public interface OrdinalHolder {

    int rsOrdinal();
}
