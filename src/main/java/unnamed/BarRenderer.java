package unnamed;

import com.cryptic.Client;

/**
 * Progress bars and the scrollbars beside scrolling containers. Art is plain: flat colours.
 */
public class BarRenderer {

    /**
     * A bar at (x, y): the first percent (clamped to 0..100) of the inside is filled with
     * fillColor, the rest shows backColor, all inside a black frame border pixels thick. For
     * example, 100 px wide with border 1 and 50% fills x + 1 to x + 49.
     */
    public static void drawProgressBar(int x, int y, int width, int height, int percent, int backColor, int fillColor, int border) {
        percent = Math.max(0, Math.min(100, percent));
        DrawUtil.fillRect(x, y, width, height, backColor);
        DrawUtil.fillRect(x + border, y + border, (width - border * 2) * percent / 100, height - border * 2, fillColor);
        for (int i = 0; i < border; i++) {
            DrawUtil.drawRect(x + i, y + i, width - i * 2, height - i * 2, 0);
        }
    }

    /**
     * The 16 px scrollbar whose left edge is x, for a view height px high showing content
     * scrollHeight px high from scrollPosition: an arrow box at each end and a thumb on the track
     * between them, its length the visible share of the track (at least 8 px). The client and the
     * flag are not used by this style.
     */
    public static void drawScrollbar(Client client, int height, int scrollPosition, int y, int x, int scrollHeight, boolean flag) {
        DrawUtil.fillRect(x, y, 16, 16, 0x4d4233);
        DrawUtil.fillRect(x, y + height - 16, 16, 16, 0x4d4233);
        DrawUtil.fillRect(x + 5, y + 7, 6, 2, 0xc8b596);
        DrawUtil.fillRect(x + 5, y + height - 9, 6, 2, 0xc8b596);
        drawTrack(x, y + 16, 16, height - 32, height, scrollPosition, scrollHeight, 0x23201b, 0x6b5b44);
    }

    /**
     * The slim style: a 6 px track with its thumb from y to y + height, no arrows.
     */
    public static void drawScrollbarAlt(Client client, int height, int scrollPosition, int y, int x, int scrollHeight, boolean flag) {
        drawTrack(x, y, 6, height, height, scrollPosition, scrollHeight, 0x2e281d, 0x8c7a5e);
    }

    private static void drawTrack(int x, int y, int width, int track, int view, int scrollPosition, int scrollHeight, int trackColor, int thumbColor) {
        DrawUtil.fillRect(x, y, width, track, trackColor);
        int thumb = track;
        int thumbY = y;
        if (scrollHeight > view) {
            thumb = Math.max(8, track * view / scrollHeight);
            int position = Math.max(0, Math.min(scrollPosition, scrollHeight - view));
            thumbY += (track - thumb) * position / (scrollHeight - view);
        }
        DrawUtil.fillRect(x, thumbY, width, thumb, thumbColor);
        DrawUtil.drawRect(x, thumbY, width, thumb, 0x1a1610);
    }
}
