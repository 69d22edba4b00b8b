package unnamed;

import java.util.function.IntConsumer;

/**
 * The list behind a dropdown widget (types 13 and 15): a title, the options and whether the list
 * is open. Choosing an option makes it the title, closes the list, marks it on the widget
 * (Widget.selectedOption, which the renderer highlights) and hands its index to the listener.
 */
public class Dropdown {

    private final int width;
    private final String[] options;
    private final IntConsumer listener;
    private String title;
    private boolean open;

    public Dropdown(int width, String title, String[] options, IntConsumer listener) {
        this.width = width;
        this.title = title;
        this.options = options;
        this.listener = listener;
    }

    public int getWidth() {
        return width;
    }

    /**
     * The height of the open list: type 13 draws its rows 14 px apart from 2 px below the list's
     * top, and the list's frame needs 3 px more.
     */
    public int getHeight() {
        return options.length * 14 + 5;
    }

    public String getTitle() {
        return title;
    }

    public String[] getOptions() {
        return options;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * Chooses option (ignored when out of range), as a click on its row does.
     */
    public void select(Widget widget, int option) {
        if (option < 0 || option >= options.length) {
            return;
        }
        title = options[option];
        open = false;
        widget.selectedOption = option;
        if (listener != null) {
            listener.accept(option);
        }
    }

    /**
     * A left click at (x, y) relative to the widget's corner. The 20 px header opens and closes the
     * list. In the open list, type 13 has one row per option, 14 px apart from y 21; type 15 has
     * two columns (even options left, odd ones from half the width) of 15 px rows from 2 px into
     * the list, which starts at y 18, or above the header when the widget is flipped. Returns
     * whether the click hit the dropdown.
     */
    public boolean click(Widget widget, int x, int y) {
        if (x < 0 || x >= width) {
            return false;
        }
        if (y >= 0 && y < 20) {
            open = !open;
            return true;
        }
        if (!open) {
            return false;
        }
        int option;
        if (widget.type == 15) {
            int top = (widget.flipped ? -getHeight() - 10 : 18) + 2;
            option = y < top ? -1 : (y - top) / 15 * 2 + (x >= width / 2 ? 1 : 0);
        } else {
            option = y < 21 ? -1 : (y - 21) / 14;
        }
        if (option < 0 || option >= options.length) {
            return false;
        }
        select(widget, option);
        return true;
    }
}
