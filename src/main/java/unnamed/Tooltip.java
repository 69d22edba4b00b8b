package unnamed;

import com.cryptic.Client;

/**
 * Tooltips that follow the mouse instead of sitting under their widget (the renderer sends ids
 * 80560 to 80660 here).
 */
public class Tooltip {

    /**
     * Draws text in a pale box 12 px right of and below the mouse, moved left or up to stay on the
     * screen. Lines split on "\\n" or "<br>" as in the renderer's own tooltip boxes. The id is the
     * widget the text belongs to; the box looks the same for every id.
     */
    public static void show(int id, String text) {
        Font font = Client.fontRegular;
        String[] lines = text.split("<br>|\\\\n");
        int width = 0;
        for (String line : lines) {
            width = Math.max(width, font.getTextWidth(line));
        }
        width += 6;
        int height = lines.length * (font.lineHeight + 1) + 7;
        int x = Math.min(MouseInput.mouseX + 12, Display.screenWidth - width);
        int y = Math.min(MouseInput.mouseY + 12, Display.screenHeight - height);
        DrawUtil.fillRect(x, y, width, height, 0xffffa0);
        DrawUtil.drawRect(x, y, width, height, 0);
        int lineY = y + font.lineHeight + 2;
        for (String line : lines) {
            font.draw(line, x + 3, lineY, 0, -1);
            lineY += font.lineHeight + 1;
        }
    }
}
