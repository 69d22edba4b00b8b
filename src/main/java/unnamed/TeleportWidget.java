/*
 * A 29-by-29 widget with a single "Teleport" action. It carries a level, a spell array and a
 * collection of menu entries alongside its text.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public class TeleportWidget extends Widget {

    private final int level;
    /**
     * Starts as an empty list. setOptions replaces the collection itself, not its contents.
     */
    private Collection<MenuEntry> options = new ArrayList<>();
    private final Spell[] spells;

    public TeleportWidget(final int id, final int x, final int y, final int level, final Spell[] spells, final String text) {
        super(id, x, y, 29, 29);
        this.level = level;
        this.spells = spells;
        this.text = text;
        this.actions = new String[] { "Teleport" };
    }

    public int getLevel() {
        return level;
    }

    public Collection<MenuEntry> getOptions() {
        return options;
    }

    public void setOptions(final Collection<MenuEntry> options) {
        this.options = options;
    }

    public Spell[] getSpells() {
        return spells;
    }

}
