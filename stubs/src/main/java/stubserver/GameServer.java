package stubserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the game's server, which the project does not have. It accepts clients on the
 * game port, sends them the commands an operator types on standard input, and prints the button
 * clicks the clients send back.
 *
 * The protocol is one line of text per message, the same words the operator types:
 * <pre>
 * open ID                         open screen ID
 * close                           close the open screen
 * varp ID VALUE                   set a varp
 * varbit ID VALUE                 set a varbit
 * xp SKILL XP [MERGE [GROUP]]     an XP drop (MERGE and GROUP are 0 or 1; skill 99 sets the total)
 * chat TEXT [| LINK]              a chat message, with a link if "| LINK" follows
 * anim WIDGET SEQUENCE            animate model widget WIDGET with sequence SEQUENCE
 * </pre>
 * The client answers "click WIDGET ACTION" for each button only a server acts on.
 */
public class GameServer {
    private static final String COMMANDS = "open ID | close | varp ID VALUE | varbit ID VALUE | xp SKILL XP [MERGE [GROUP]] | chat TEXT [| LINK] | anim WIDGET SEQUENCE";

    private final ServerSocket server;
    private final List<PrintWriter> clients = new CopyOnWriteArrayList<>();

    public GameServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptClients, "game-accept");
        accept.setDaemon(true);
        accept.start();
        System.out.println("Game server on port " + getPort() + ". Commands: " + COMMANDS);
    }

    public int getPort() {
        return server.getLocalPort();
    }

    private void acceptClients() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                PrintWriter out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
                clients.add(out);
                System.out.println("Game client connected from " + socket.getRemoteSocketAddress());
                Thread reader = new Thread(() -> readClient(socket, out), "game-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void readClient(Socket socket, PrintWriter out) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                System.out.println("client: " + line);
            }
        } catch (IOException ignored) {
        }
        clients.remove(out);
        System.out.println("Game client left");
    }

    /**
     * Sends a command to every connected client. Returns false, after saying why, when the
     * command is not one of the protocol's or there is no client.
     */
    public boolean send(String command) {
        String line = command.trim();
        if (!valid(line)) {
            System.out.println("Unknown command: " + line + "\nCommands: " + COMMANDS);
            return false;
        }
        if (clients.isEmpty()) {
            System.out.println("No client connected");
            return false;
        }
        for (PrintWriter out : clients) {
            out.println(line);
        }
        return true;
    }

    private static boolean valid(String line) {
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "close":
                return words.length == 1;
            case "chat":
                return words.length > 1;
            case "open":
                return numbers(words, 2, 2);
            case "varp":
            case "varbit":
            case "anim":
                return numbers(words, 3, 3);
            case "xp":
                return numbers(words, 3, 5);
            default:
                return false;
        }
    }

    private static boolean numbers(String[] words, int min, int max) {
        if (words.length < min || words.length > max) {
            return false;
        }
        for (int i = 1; i < words.length; i++) {
            if (!words[i].matches("-?\\d+")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads operator commands, one a line, until the input ends.
     */
    public void readCommands(InputStream input) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!line.isBlank()) {
                send(line);
            }
        }
    }
}
