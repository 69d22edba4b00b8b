package unnamed;

public class Settings {

    /**
     * The sum of the group counts of every ArchiveLoader, set when the loaders are created.
     */
    public static int totalGroups;
}
