package unnamed;

/**
 * Drawing code for a type-12 widget, called with the widget's top-left corner on screen.
 */
public interface CustomRenderer {

    void render(int x, int y);
}
