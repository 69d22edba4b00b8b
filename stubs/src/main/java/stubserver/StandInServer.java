package stubserver;

import java.nio.file.Path;

/**
 * Stands in for the game's servers: the update server (cache files) and the game server.
 * Usage: {@code java stubserver.StandInServer [cacheFolder [updatePort [gamePort]]]}, or the
 * properties {@code stub.cache} (default {@code stubs/cache}), {@code client.updatePort} (43595)
 * and {@code client.gamePort} (43594); {@code stub.idleDelay} (200) is the milliseconds the update
 * server waits before each idle file, so that the client's load percentage can be seen rising.
 */
public class StandInServer {

    public static void main(String[] args) throws Exception {
        Path cache = Path.of(args.length > 0 ? args[0] : System.getProperty("stub.cache", "stubs/cache"));
        int updatePort = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("client.updatePort", 43595);
        int gamePort = args.length > 2 ? Integer.parseInt(args[2]) : Integer.getInteger("client.gamePort", 43594);
        UpdateServer updateServer = new UpdateServer(cache, updatePort);
        updateServer.idleDelay = Integer.getInteger("stub.idleDelay", 200);
        updateServer.start();
        new GameServer(gamePort).readCommands(System.in);
    }
}
