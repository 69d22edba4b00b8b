/*
 * Provides a "Favourites" entry store whose limit and visibility belong to each instance, while
 * its entries come from one static list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class FavouritesTab implements EntryStore {

    /**
     * Shared by every instance, and getEntries returns this list itself, so changes made through
     * it show in all tabs.
     */
    private static List<RecordEntry> favourites = new ArrayList<>(20);
    private boolean enabled = false;
    private int limit;

    @Override
    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public int getLimit() {
        return limit;
    }

    @Override
    public String getTitle() {
        return "Favourites";
    }

    @Override
    public boolean isVisible() {
        return enabled;
    }

    @Override
    public void setVisible(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public List<RecordEntry> getEntries() {
        return favourites;
    }

    public static void setFavourites(List<RecordEntry> list) {
        favourites = list;
    }
}
