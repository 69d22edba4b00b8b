package com.cryptic;

import unnamed.ClickableLink;
import unnamed.ExperienceCounter;
import unnamed.KeyBindings;
import unnamed.KeyBindingsPanel;
import unnamed.Sequence;
import unnamed.Widget;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The link to the game server (client.host : client.gamePort). Both sides send one line of text
 * per message. The server sends:
 * <pre>
 * open ID                      opens screen ID (openInterfaceId)
 * close                        closes the open screen
 * varp ID VALUE                sets a varp; varp 594 also goes through KeyBindings.unbindEscape
 * varbit ID VALUE              sets a varbit
 * xp SKILL XP [MERGE [GROUP]]  an XP drop for ExperienceCounter.addGain (flags 0 or 1)
 * chat TEXT [| LINK]           a chat message, drawn as a ClickableLink, with LINK if given
 * anim WIDGET SEQUENCE         plays SEQUENCE on model widget WIDGET, looping
 * </pre>
 * The client sends "click WIDGET ACTION" for a button that only the server acts on.
 * A thread reads the lines; the client's cycle handles them ({@link #process}).
 */
public class GameConnection {
    private final Socket socket;
    private final PrintWriter out;
    private final Queue<String> inbox = new ConcurrentLinkedQueue<>();

    /** Widgets playing a sequence, and each one's cycles into its current frame. */
    private static final List<Widget> animated = new ArrayList<>();
    private static final List<int[]> animationCycles = new ArrayList<>();
    private static boolean refused;

    public GameConnection(String host, int port) throws IOException {
        socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), 2000);
        out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        Thread reader = new Thread(() -> {
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    inbox.add(line);
                }
            } catch (IOException ignored) {
            }
            close();
        }, "game-connection");
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * The connection, or null (logged once) while the server does not answer.
     */
    public static GameConnection connect(String host, int port) {
        try {
            GameConnection connection = new GameConnection(host, port);
            Client.log("Connected to the game server at " + host + ":" + port);
            refused = false;
            return connection;
        } catch (IOException e) {
            if (!refused) {
                Client.log("Game server " + host + ":" + port + " not reached (" + e.getMessage() + "), trying again");
            }
            refused = true;
            return null;
        }
    }

    public boolean isClosed() {
        return socket.isClosed();
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Tells the server that button {@code widgetId} was clicked for {@code action}.
     */
    public void sendClick(int widgetId, String action) {
        out.println("click " + widgetId + " " + action);
    }

    /**
     * Handles every message that has arrived.
     */
    public void process(Client client) {
        String line;
        while ((line = inbox.poll()) != null) {
            handle(client, line);
        }
    }

    /**
     * Hands one message to the code that acts on it. A malformed message is logged and skipped.
     */
    public static void handle(Client client, String line) {
        String[] w = line.trim().split("\\s+");
        try {
            switch (w[0]) {
                case "open":
                    openScreen(client, Integer.parseInt(w[1]));
                    break;
                case "close":
                    client.openInterfaceId = -1;
                    break;
                case "varp":
                    setVarp(client, Integer.parseInt(w[1]), Integer.parseInt(w[2]));
                    break;
                case "varbit":
                    client.varbits[Integer.parseInt(w[1])] = Integer.parseInt(w[2]);
                    break;
                case "xp":
                    ExperienceCounter.addGain(Integer.parseInt(w[1]), Integer.parseInt(w[2]), w.length > 3 && w[3].equals("1"), w.length > 4 && w[4].equals("1"));
                    break;
                case "chat":
                    String[] parts = line.trim().substring(4).split("\\|", 2);
                    String text = parts[0].trim();
                    client.chatLink = parts.length > 1 ? new ClickableLink(text, parts[1].trim()) : new ClickableLink(text);
                    client.chatLinkActive = true;
                    break;
                case "anim":
                    animate(Widget.widgets[Integer.parseInt(w[1])], Integer.parseInt(w[2]));
                    break;
                default:
                    Client.log("Unknown game message: " + line);
            }
        } catch (RuntimeException e) {
            Client.log("Bad game message: " + line + " (" + e + ")");
        }
    }

    public static void openScreen(Client client, int id) {
        if (Widget.widgets[id] == null) {
            Client.log("No screen " + id);
            return;
        }
        client.openInterfaceId = id;
        if (id == KeyBindingsPanel.ID) {
            KeyBindingsPanel.refresh();
        }
    }

    public static void setVarp(Client client, int id, int value) {
        client.varps[id] = value;
        KeyBindings.unbindEscape(id, value);
    }

    /**
     * Starts {@code sequenceId} on the widget from its first frame; -1 stops it.
     */
    public static void animate(Widget widget, int sequenceId) {
        int index = animated.indexOf(widget);
        if (index >= 0) {
            animated.remove(index);
            animationCycles.remove(index);
        }
        widget.sequenceId = sequenceId;
        widget.modelFrame = -1;
        if (sequenceId == -1) {
            return;
        }
        Sequence sequence = Sequence.load(sequenceId);
        if (!sequence.hasSkeleton() && sequence.frameIds == null) {
            Client.log("Sequence " + sequenceId + " has no frames");
            widget.sequenceId = -1;
            return;
        }
        widget.modelFrame = packFrame(sequence, 0, 0);
        animated.add(widget);
        animationCycles.add(new int[]{0, 0});
    }

    /**
     * One client cycle of every playing sequence: a frame lasts its length in cycles, and past the
     * last frame the sequence steps back frameStep frames, or restarts when it has none. The widget
     * gets the frame and the cycles into it packed as Sequence.applyInterpolated reads them.
     */
    public static void advanceAnimations() {
        for (int i = 0; i < animated.size(); i++) {
            Widget widget = animated.get(i);
            int[] state = animationCycles.get(i);
            Sequence sequence = Sequence.load(widget.sequenceId);
            if (++state[1] >= sequence.getFrameLength(state[0])) {
                state[1] = 0;
                if (++state[0] >= sequence.getNumFrames()) {
                    state[0] -= sequence.getFrameStep() > 0 ? sequence.getFrameStep() : state[0];
                    if (state[0] < 0 || state[0] >= sequence.getNumFrames()) {
                        state[0] = 0;
                    }
                }
            }
            widget.modelFrame = packFrame(sequence, state[0], state[1]);
        }
    }

    private static int packFrame(Sequence sequence, int frame, int cycles) {
        return Integer.MIN_VALUE | (sequence.getFrameStep() > 0 ? 1 << 30 : 0) | (cycles & 0x3fff) << 16 | frame;
    }
}
