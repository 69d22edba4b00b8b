package unnamed;

/**
 * Base of the definitions read from the cache (sequences and frame bases).
 */
public class Definition {
}
