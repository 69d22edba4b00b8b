/*
 * Exposes a titled, showable list of RecordEntry items with a settable size limit.
 */
package unnamed;

import java.util.List;

public interface EntryStore {

    public String getTitle();

    public boolean isVisible();

    public void setVisible(boolean visible);

    public List<RecordEntry> getEntries();

    void setLimit(int limit);

    public int getLimit();

}
