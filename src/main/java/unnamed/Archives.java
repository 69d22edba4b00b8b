package unnamed;

public class Archives {

    /**
     * The sprite archive. The program has no sprite art (placeholders are drawn instead), so it
     * stays null.
     */
    public static CacheIndex spriteArchive;
}
