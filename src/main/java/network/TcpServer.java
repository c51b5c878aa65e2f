package network;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.actions.DispatchTask;
import app.logging.Logger;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.util.TvActionUtils;

/**
 * The app's TCP command server: clients send one command a line. app.actions.DispatchTask kind 19
 * is its accept loop (it adds each client to clients and calls startClientHandler); each client is
 * read by app.tasks.DispatchTask kind 5, which hands every line to handleCommand and removes the
 * client when it goes.
 */
public final class TcpServer {
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final List<Socket> clients = new CopyOnWriteArrayList<>();
    public volatile ServerSocket serverSocket;
    public final int port;

    public TcpServer(int port) {
        this.port = port;
    }

    /** Opens the port (on every interface, with bindAddress null) and starts the accept loop. */
    public synchronized void start(InetAddress bindAddress) throws IOException {
        if (running.get()) {
            return;
        }
        serverSocket = new ServerSocket(port, 50, bindAddress);
        running.set(true);
        new Thread(new DispatchTask(19, this), "TcpServer").start();
    }

    /** Stops accepting and closes the server socket and every client. */
    public synchronized void stop() {
        running.set(false);
        ServerSocket socket = serverSocket;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Logger.error("Error closing server socket: " + e.getMessage(), e);
            }
        }
        for (Socket client : clients) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
        clients.clear();
    }

    /** Reads the client's lines on a thread of its own. */
    public void startClientHandler(Socket socket) {
        new Thread(new app.tasks.DispatchTask(5, socket, this), "TcpClient").start();
    }

    /**
     * One command line: the name of a built-in action, run as the HTTP API server's /action/NAME
     * runs it. Blank lines and lines received while the accessibility service is off are dropped.
     */
    public static void handleCommand(String line) {
        String name = line == null ? "" : line.trim();
        KeyAccessibilityService service = KeyAccessibilityService.instance;
        if (name.isEmpty() || service == null) {
            return;
        }
        Context context = service;
        if (!TvActionUtils.runBuiltIn(context, name, service)) {
            Logger.info("Unknown command: " + name);
        }
    }
}
