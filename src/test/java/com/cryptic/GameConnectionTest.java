/*
 * Drives a GameConnection against a loopback ServerSocket and checks that each text line the
 * server writes lands in the shared Client.instance state once the connection is pumped with
 * process. The other tests call GameMenu directly to check the chat-link menu rows and the click
 * handling of close, toggle and tab widgets. Client.instance, the static KeyBindings arrays and
 * Widget.widgets are shared by every test, so setUp and tearDown reset the bindings and varp 594
 * that the server test changes.
 */
package com.cryptic;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import unnamed.ClickableLink;
import unnamed.CookAmountDialog;
import unnamed.ExperienceCounter;
import unnamed.KeyBindings;
import unnamed.KeyBindingsPanel;
import unnamed.PulsePanel;
import unnamed.TransactionStaffPanel;
import unnamed.Widget;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.*;

class GameConnectionTest {
    private final Client client = Client.instance;

    /**
     * Polls at most 200 times with a 10 ms sleep, about two seconds. Each pass calls process so
     * the connection reads any lines that have arrived. The final assert fails the test if the
     * condition never held.
     */
    private void await(GameConnection connection, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            connection.process(client);
        }
        assertTrue(done.getAsBoolean());
    }

    @BeforeEach
    void setUp() {
        // The client is a singleton, so an interface or varp left from an earlier test would
        // satisfy or spoil the awaits below.
        KeyBindings.resetBindings();
        client.openInterfaceId = -1;
        client.varps[594] = 0;
    }

    @AfterEach
    void tearDown() {
        KeyBindings.resetBindings();
        client.varps[594] = 0;
    }

    @Test
    void serverMessagesReachTheCodeThatReadsThem() throws Exception {
        // Building the panels registers the widgets that the messages and assertions below look up
        // in Widget.widgets.
        new PulsePanel().build();
        new KeyBindingsPanel().build();
        new TransactionStaffPanel().build();
        // Slot 2 starts bound, so the await after "varp 594 1" can see it cleared to -1.
        KeyBindings.boundKeys[2] = 27;
        // Port 0 lets the system pick a free port, with a backlog of one on the loopback address
        // only.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            GameConnection connection = new GameConnection("localhost", server.getLocalPort());
            try (Socket socket = server.accept()) {
                // Auto-flush is on, so each println reaches the client at once rather than waiting
                // in the writer's buffer.
                PrintWriter out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                out.println("open 75000");
                await(connection, () -> client.openInterfaceId == 75000);
                out.println("varp 594 1");
                await(connection, () -> KeyBindings.boundKeys[2] == -1);
                // The same varp update relabels the binding label at FIRST_SLOT_LABEL_ID + 6 and
                // copies the value into configValues.
                assertEquals("None", Widget.widgets[KeyBindings.FIRST_SLOT_LABEL_ID + 6].text);
                assertEquals(1, client.configValues[594]);
                out.println("varbit 2673 28");
                await(connection, () -> new CookAmountDialog().getTotalItems() == 28);
                out.println("xp 99 123456");
                await(connection, () -> ExperienceCounter.totalGain == 123456);
                // The link is cleared first so that the await can only succeed on a link made from
                // the chat line below.
                client.chatLink = null;
                out.println("chat Our site | https://example.org");
                await(connection, () -> client.chatLink != null && client.chatLink.hasLink());
                assertTrue(client.chatLinkActive);
                assertEquals("Our site", client.chatLink.getText());
                out.println("close");
                await(connection, () -> client.openInterfaceId == -1);

                // A button only the server acts on goes to it; a malformed message changes nothing.
                client.gameConnection = connection;
                Widget accept = null;
                // Scans upward from 85001 past null slots to the first widget whose actionType is
                // 1.
                for (int id = 85001; accept == null || accept.actionType != 1; id++) {
                    accept = Widget.widgets[id];
                }
                GameMenu.widgetAction(client, accept);
                // The button is forwarded to the server as "click <id> <tooltip>".
                assertEquals("click " + accept.id + " " + accept.tooltip, in.readLine());
                // The id in "open x" is not a number, so the interface stays at -1.
                GameConnection.handle(client, "open x");
                assertEquals(-1, client.openInterfaceId);
            } finally {
                // The reset keeps later tests that click widgets from writing to a closed
                // connection.
                client.gameConnection = null;
                connection.close();
            }
        }
    }

    @Test
    void chatLinkMenuOpensAndHides() {
        // A link made from text alone offers only the Hide row.
        ClickableLink plain = new ClickableLink("No link here");
        client.chatLink = plain;
        client.chatLinkActive = true;
        client.menuActionCount = 0;
        plain.addMenuOptions();
        assertEquals(1, client.menuActionCount);
        assertEquals("<col=ff9040>Hide</col>", client.menuActionText[0]);
        assertEquals(GameMenu.HIDE_LINK, client.menuActionTypes[0]);

        client.chatLink = new ClickableLink("Our site", "https://example.org");
        // With no hovered widget, the only rows are Cancel and the chat-link rows.
        client.hoverWidgetId = -1;
        // Before its first draw the link's hit box sits at the origin.
        GameMenu.build(client, 3, 2);
        assertEquals(3, client.menuActionCount);
        assertEquals("Cancel", client.menuActionText[0]);
        assertEquals("<col=ff9040>Hide</col>", client.menuActionText[1]);
        assertEquals(GameMenu.HIDE_LINK, client.menuActionTypes[1]);
        assertEquals("<col=ff9040>Open Link</col>", client.menuActionText[2]);
        assertEquals(GameMenu.OPEN_LINK, client.menuActionTypes[2]);

        // A right click opens the list (Open Link, Hide, Cancel from the top); Cancel leaves the
        // link, Hide hides it.
        GameMenu.click(client, 2, 3, 2);
        assertTrue(client.menuOpen);
        // Rows start 19 pixels below menuY and are 15 pixels tall, so 2 * 15 + 3 lands inside the
        // third row from the top, Cancel.
        GameMenu.click(client, 1, GameMenu.menuX + 5, GameMenu.menuY + 19 + 2 * 15 + 3);
        assertFalse(client.menuOpen);
        assertTrue(client.chatLinkActive);
        GameMenu.click(client, 2, 3, 2);
        // 15 + 3 lands inside the second row, Hide.
        GameMenu.click(client, 1, GameMenu.menuX + 5, GameMenu.menuY + 19 + 15 + 3);
        assertFalse(client.chatLinkActive);
        GameMenu.build(client, 3, 2);
        // With the link hidden, only Cancel remains.
        assertEquals(1, client.menuActionCount);
    }

    @Test
    void widgetClicksCloseToggleAndSelect() {
        KeyBindingsPanel panel = new KeyBindingsPanel();
        panel.build();
        client.openInterfaceId = KeyBindingsPanel.ID;
        Widget close = Widget.widgets[KeyBindingsPanel.ID + 3];
        client.hoverWidgetId = close.id;
        // The click goes to the hovered close widget whatever its coordinates, so (0, 0) still
        // closes the panel.
        GameMenu.click(client, 1, 0, 0);
        assertEquals(-1, client.openInterfaceId);

        Widget toggle = new Widget(90001, 0, 0, 15, 15);
        // Action type 4 flips selected on each call.
        toggle.actionType = 4;
        GameMenu.widgetAction(client, toggle);
        assertTrue(toggle.selected);
        GameMenu.widgetAction(client, toggle);
        assertFalse(toggle.selected);

        Widget tab = new Widget(90002, 0, 0, 34, 21);
        // Action type 5 writes configValue into varps[configId], and isSelected is true once the
        // two match.
        tab.actionType = 5;
        tab.configId = 1306;
        tab.configValue = 2;
        assertFalse(client.isSelected(tab));
        GameMenu.widgetAction(client, tab);
        assertEquals(2, client.varps[1306]);
        assertTrue(client.isSelected(tab));
    }
}
