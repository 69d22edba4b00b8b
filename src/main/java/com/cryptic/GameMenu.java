package com.cryptic;

import unnamed.DrawUtil;
import unnamed.MouseInput;
import unnamed.Particle;
import unnamed.Widget;

import java.awt.Desktop;
import java.net.URI;

/**
 * The mouse menu and what its options do. While the menu is closed, its options follow the mouse:
 * "Cancel", the action of the widget under the mouse, and the chat link's options
 * (ClickableLink.handleClick). The option added last is the top one: a left click runs it, a right
 * click opens the list, and the top option is shown in the corner of the game view.
 */
public class GameMenu {
    public static final int CANCEL = 0;
    public static final int WIDGET_ACTION = 1;
    public static final int OPEN_LINK = 5000;
    public static final int HIDE_LINK = 5001;
    /** widgetAction's meaning of Widget.actionType: close the screen. */
    public static final int CLOSE_BUTTON = 3;

    /** The widget each option acts on, -1 for none. */
    static final int[] entryWidgets = new int[500];
    static int menuX, menuY, menuWidth, menuHeight;
    static String topText = "";

    /**
     * Builds the options for the mouse at (mouseX, mouseY).
     */
    public static void build(Client client, int mouseX, int mouseY) {
        client.menuActionCount = 0;
        add(client, "Cancel", CANCEL, -1);
        Widget widget = client.hoverWidgetId >= 0 ? Widget.widgets[client.hoverWidgetId] : null;
        if (widget != null && widget.actionType != 0 && widget.tooltip != null) {
            add(client, widget.tooltip, WIDGET_ACTION, widget.id);
        }
        if (client.chatLink != null) {
            client.chatLink.handleClick(mouseX, mouseY);
        }
        update(client);
    }

    private static void add(Client client, String text, int type, int widgetId) {
        client.menuActionText[client.menuActionCount] = text;
        client.menuActionTypes[client.menuActionCount] = type;
        entryWidgets[client.menuActionCount] = widgetId;
        Client.menuEntryFlags[client.menuActionCount] = false;
        client.menuActionCount++;
    }

    /**
     * Measures the menu again after options were added, and names the top option.
     */
    public static void update(Client client) {
        int width = Client.boldFont.getTextWidth("Choose Option");
        for (int i = 0; i < client.menuActionCount; i++) {
            width = Math.max(width, Client.boldFont.getTextWidth(client.menuActionText[i]));
        }
        menuWidth = width + 8;
        menuHeight = 15 * client.menuActionCount + 22;
        int count = client.menuActionCount;
        topText = count < 2 ? "" : client.menuActionText[count - 1] + (count > 2 ? "<col=ffffff> / " + (count - 2) + " more options" : "");
    }

    /**
     * A click: with the menu open, a left click on an option runs it and any click closes the
     * menu; otherwise a left click runs the top option and a right click opens the menu.
     */
    public static void click(Client client, int button, int x, int y) {
        if (client.menuOpen) {
            int option = optionAt(client, x, y);
            client.menuOpen = false;
            if (button == 1 && option >= 0) {
                run(client, option);
            }
            return;
        }
        build(client, x, y);
        if (button == 1) {
            run(client, client.menuActionCount - 1);
        } else if (client.menuActionCount > 1) {
            menuX = Math.max(0, Math.min(x - menuWidth / 2, Client.canvasWidth - menuWidth));
            menuY = Math.max(0, Math.min(y, Client.canvasHeight - menuHeight));
            client.menuOpen = true;
        }
    }

    /** The option drawn at (x, y) in the open menu, or -1. */
    private static int optionAt(Client client, int x, int y) {
        if (x < menuX || x >= menuX + menuWidth || y < menuY + 19) {
            return -1;
        }
        int row = (y - menuY - 19) / 15;
        return row < client.menuActionCount ? client.menuActionCount - 1 - row : -1;
    }

    public static void run(Client client, int option) {
        switch (client.menuActionTypes[option]) {
            case WIDGET_ACTION:
                widgetAction(client, Widget.widgets[entryWidgets[option]]);
                break;
            case HIDE_LINK:
                client.chatLink.disableClick();
                break;
            case OPEN_LINK:
                openLink(client.chatLink.getLink());
                break;
            default:
                break;
        }
    }

    /**
     * A widget's action: a close button closes the open screen, a toggle flips its varp (or its
     * own state without one), a select button sets its varp to its value, and any other button is
     * sent to the server. Skill boxes keep their own state (the client's widget input selects them).
     */
    public static void widgetAction(Client client, Widget widget) {
        if (widget.actionType == CLOSE_BUTTON) {
            client.openInterfaceId = -1;
        } else if (widget.actionType == 4) {
            if (widget.configId >= 0) {
                client.varps[widget.configId] = client.isSelected(widget) ? 0 : widget.configValue;
            } else {
                widget.selected = !widget.selected;
            }
        } else if (widget.actionType == 5) {
            if (widget.configId >= 0) {
                client.varps[widget.configId] = widget.configValue;
            }
        } else if (client.gameConnection != null && !client.gameConnection.isClosed()) {
            client.gameConnection.sendClick(widget.id, widget.tooltip);
        } else {
            Client.log("Not connected: click " + widget.id + " " + widget.tooltip + " not sent");
        }
    }

    private static void openLink(String link) {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(link));
                return;
            }
        } catch (Exception e) {
            Client.log("Link not opened: " + e);
        }
        Client.log("Open link: " + link);
    }

    /**
     * Draws the open menu (the top option first, the one under the mouse in yellow), or the top
     * option's text in the corner of the game view. A menu the mouse has left by more than 10 px
     * closes.
     */
    public static void draw(Client client) {
        int mouseX = MouseInput.mouseX, mouseY = MouseInput.mouseY;
        if (!client.menuOpen) {
            if (!topText.isEmpty()) {
                Client.boldFont.drawText(topText, 8, 19, 0xFFFFFF, true);
            }
            return;
        }
        if (mouseX < menuX - 10 || mouseX > menuX + menuWidth + 10 || mouseY < menuY - 10 || mouseY > menuY + menuHeight + 10) {
            client.menuOpen = false;
            return;
        }
        DrawUtil.fillRect(menuX, menuY, menuWidth, menuHeight, 0x5D5447);
        DrawUtil.fillRect(menuX + 1, menuY + 1, menuWidth - 2, 16, 0);
        DrawUtil.drawRect(menuX + 1, menuY + 18, menuWidth - 2, menuHeight - 19, 0);
        Client.boldFont.drawText("Choose Option", menuX + 3, menuY + 14, 0x5D5447, false);
        int hovered = optionAt(client, mouseX, mouseY);
        for (int row = 0; row < client.menuActionCount; row++) {
            int option = client.menuActionCount - 1 - row;
            Client.boldFont.drawText(client.menuActionText[option], menuX + 3, menuY + 31 + row * 15, option == hovered ? 0xFFFF00 : 0xFFFFFF, true);
        }
    }

    /**
     * Sparkles over the progress bars of the open screen and the side tab, placed as Client.draw
     * places them: Particle.drawSparkles for each bar, with the mouse over it and the cycle even or
     * odd.
     */
    public static void drawSparkles(Client client) {
        if (client.openInterfaceId >= 0 && Widget.widgets[client.openInterfaceId] != null) {
            sparkles(client, Widget.widgets[client.openInterfaceId], Client.VIEW_X, Client.VIEW_Y);
        }
        int tab = Client.tabInterfaces[Client.activeTab];
        if (tab >= 0 && Widget.widgets[tab] != null) {
            sparkles(client, Widget.widgets[tab], Client.tabX(), Client.tabY());
        }
        DrawUtil.resetClip(0, 0, Client.canvasWidth, Client.canvasHeight);
    }

    private static void sparkles(Client client, Widget container, int x, int y) {
        if (container.childIds == null || container.hidden) {
            return;
        }
        for (int i = 0; i < container.childIds.length; i++) {
            Widget child = Widget.widgets[container.childIds[i]];
            if (child == null || child == container || child.hidden) {
                continue;
            }
            int boundX = x + container.childX[i] + child.x;
            int boundY = y + container.childY[i] - container.scrollPosition + child.y;
            if (child.type == 0) {
                sparkles(client, child, boundX, boundY);
            } else if (child.type == 287) {
                DrawUtil.resetClip(x, y, x + container.width, y + container.height);
                Particle.drawSparkles(child, child.hovered, boundX, boundY, child.width, child.height, Client.cycle % 2 == 0);
            }
        }
    }
}
