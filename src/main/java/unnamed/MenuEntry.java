/*
 * Holds one menu choice: a fixed identifier, label and description, plus a selected flag that is
 * its only mutable part.
 */
package unnamed;

public class MenuEntry {

    private final int identifier;
    private final String label;
    private final String description;
    /**
     * False until setSelected is called.
     */
    private boolean selected;

    public MenuEntry(int identifier, String label, String description) {
        this.identifier = identifier;
        this.label = label;
        this.description = description;
    }

    public int getIdentifier() {
        return identifier;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
