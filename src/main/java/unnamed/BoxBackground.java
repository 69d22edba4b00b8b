package unnamed;

import com.cryptic.draw.widget.components.Background;

/**
 * Backgrounds of type-901 widgets: sections stacked from the top, each a framed panel (see
 * Background) of the widget's width.
 */
public class BoxBackground {

    public static final BoxBackground instance = new BoxBackground();

    /**
     * parts is the widget's backgroundParts, an int[] of section heights from top to bottom; the
     * sprite is width wide and as high as all sections together. Old sections use the old frame
     * on a darker fill.
     */
    public Sprite create(Object parts, int width, boolean old) {
        int[] heights = (int[]) parts;
        int height = 0;
        for (int h : heights) {
            height += h;
        }
        Sprite box = new Sprite(width, height);
        int offset = 0;
        for (int h : heights) {
            Sprite part = Background.instance.create(width, h, old ? 0x3e3529 : 0x4a4032, old);
            System.arraycopy(part.pixels, 0, box.pixels, offset, part.pixels.length);
            offset += part.pixels.length;
        }
        return box;
    }
}
