package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * A socket to the update server.
 */
public class Connection {

    final Socket socket;
    final PushbackInputStream in;
    final OutputStream out;

    public Connection(String host, int port) throws IOException {
        socket = new Socket(host, port);
        socket.setTcpNoDelay(true);
        // Reads wait at most 1 ms, so available() can look for the end of the stream.
        socket.setSoTimeout(1);
        in = new PushbackInputStream(socket.getInputStream());
        out = socket.getOutputStream();
    }

    /**
     * The bytes that can be read without waiting, or -1 once the server has closed the connection.
     */
    public int available() throws IOException {
        if (in.available() > 0) {
            return in.available();
        }
        try {
            int next = in.read();
            if (next < 0) {
                return -1;
            }
            in.unread(next);
            return in.available();
        } catch (SocketTimeoutException e) {
            return 0;
        }
    }

    public void read(byte[] buffer, int offset, int length) throws IOException {
        while (length > 0) {
            int read = in.read(buffer, offset, length);
            if (read < 0) {
                throw new IOException("connection closed");
            }
            offset += read;
            length -= read;
        }
    }

    public void write(byte[] buffer, int offset, int length) throws IOException {
        out.write(buffer, offset, length);
        out.flush();
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
        }
    }
}
