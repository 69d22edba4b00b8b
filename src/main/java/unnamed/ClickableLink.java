/*
 * Draws one chat line in orange, with an arrow sprite in front when it carries a link, and turns a
 * hover over that line into right-click menu entries. draw records menuX and menuY, and
 * handleClick tests the mouse against that stored position, so the hit box follows the most recent
 * draw. A link of a single space means "no link": the line then offers only Hide, otherwise Hide
 * and Open Link.
 */
package unnamed;

import com.cryptic.Client;
import com.cryptic.GameMenu;

public final class ClickableLink {
    private final String text;
    private final String link;
    private final Client client = Client.instance;
    private int menuX = 0, menuY = 0;

    public ClickableLink(String text) {
        // The single space is the marker that hasLink tests for.
        this(text, " ");
    }

    public ClickableLink(String text, String link) {
        this.text = text;
        this.link = link;
    }

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }

    public boolean hasLink() {
        return !this.link.equals(" ");
    }

    public void handleClick(int mouseX, int mouseY) {
        // Width is estimated at 6 px per character, so a 10-character text gives a box 60 px wide
        // and 20 px tall, centred vertically on menuY.
        int strLength = this.text.length() * 6;
        boolean hovered = mouseX >= menuX && mouseX <= menuX + strLength && mouseY >= menuY - 10 && mouseY <= menuY + 10;
        if (hovered && client.chatLinkActive) {
            addMenuOptions();
        }
    }

    public void addMenuOptions() {
        if (hasLink()) {
            // Each entry goes into the client's parallel menu arrays at menuActionCount, and the
            // count is then increased, so entries are appended after whatever the menu already
            // holds.
            client.menuActionText[client.menuActionCount] = "<col=ff9040>Hide</col>";
            client.menuActionTypes[client.menuActionCount] = GameMenu.HIDE_LINK;
            Client.menuEntryFlags[client.menuActionCount] = false;
            client.menuActionCount++;
            client.menuActionText[client.menuActionCount] = "<col=ff9040>Open Link</col>";
            client.menuActionTypes[client.menuActionCount] = GameMenu.OPEN_LINK;
            Client.menuEntryFlags[client.menuActionCount] = false;
            client.menuActionCount++;
            Client.updateMenu(0);
        } else {
            client.menuActionText[client.menuActionCount] = "<col=ff9040>Hide</col>";
            client.menuActionTypes[client.menuActionCount] = GameMenu.HIDE_LINK;
            Client.menuEntryFlags[client.menuActionCount] = false;
            client.menuActionCount++;
            Client.updateMenu(0);
        }
    }

    public void disableClick() {
        client.chatLinkActive = false;
    }

    public void draw() {
        int xOffset = 0;

        if (hasLink()) {
            Sprite arrow = SpriteCache.get(856);
            if(arrow != null) {
                xOffset = arrow.width + 1;

                // The arrow uses menuY before it is recomputed below, so on the first draw it sits
                // at y -11.
                arrow.drawSprite(5, menuY - 11);
            }
        }
        final boolean fixedMode = !Client.instance.isResized();
        // Text starts after the arrow plus 1 px when the arrow is drawn, and at x 5 otherwise.
        menuX = 5 + xOffset;
        // Fixed mode uses a constant baseline of 328; resized mode places it 170 px above the
        // bottom of the canvas.
        menuY = fixedMode ? 328 : Client.canvasHeight - 170;

        Client.regularFont.drawText(Client.formatText(text), menuX, menuY, 0xFF9040, 1);
    }
}
