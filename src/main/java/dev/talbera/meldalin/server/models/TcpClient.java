/*
 * Keeps one TCP connection to a host and port parsed from "ip:port" text and hands
 * newline-terminated UTF-8 messages to a dedicated sender thread, which is the only code here that
 * writes to the stream. sendMessage reconnects through connectIfNeeded when the socket is missing
 * or closed, then queues the bytes only if a connection exists; otherwise the message is dropped.
 * A failed write closes the socket so the next send reconnects. The companion keeps one shared
 * instance: it creates and connects the instance, or retargets it through updateConnection, and
 * drops it when no connection results.
 */
package dev.talbera.meldalin.server.models;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class TcpClient {
    /**
     * Volatile because the sender thread reads these while caller threads replace them in
     * connectIfNeeded and updateConnection.
     */
    public volatile OutputStream outputStream;
    public volatile Socket socket;
    private int port;
    private String serverIp;
    /**
     * The default capacity is Integer.MAX_VALUE, so offer in sendMessage does not fail for lack of
     * room.
     */
    public final LinkedBlockingQueue<byte[]> senderQueue = new LinkedBlockingQueue<>();
    private final Thread senderThread;

    private static volatile TcpClient INSTANCE;
    public static final Companion Companion = new Companion(null);

    private TcpClient(String serverIp) {
        // Поток-отправитель выполняет runSendLoop()
        Thread thread = new Thread(() -> {
            try {
                runSendLoop();
            } catch (IOException ignored) {
            }
        }, "TCP-Sender");
        thread.start();
        senderThread = thread;

        int defaultPort = 19005;
        if (StringsKt.contains(serverIp, ":", false)) {
            List<String> parts = StringsKt.split(serverIp, new String[]{":"}, false, 0);
            this.serverIp = parts.get(0);
            String portString = (String) CollectionsKt.getOrNull(parts, 1);
            int intValue = (portString != null) ? Integer.valueOf(StringsKt.toIntOrNull(portString) != null ? StringsKt.toIntOrNull(portString).intValue() : defaultPort).intValue() : defaultPort;
            this.port = intValue;
        } else {
            this.serverIp = serverIp;
            this.port = defaultPort;
        }
    }

    public TcpClient(String serverIp, DefaultConstructorMarker marker) {
        this(serverIp);
    }

    /**
     * Any failure, such as an unresolved host or a refused connection, is logged at debug level
     * and yields null, so callers must null-check.
     */
    private final Socket createSocket() {
        try {
            Socket socket = new Socket(serverIp, port);
            // TCP_NODELAY — даём пакеты сразу, без буферизации Nagle
            socket.setTcpNoDelay(true);
            socket.setKeepAlive(true);
            // Zero means reads block with no time limit.
            socket.setSoTimeout(0);                // без таймаута
            return socket;
        } catch (Exception e) {
            Timber.Forest.d("Error creating socket");
        }
        return null;
    }

    /** Поток, который единолично пишет в socket */
    private void runSendLoop() throws IOException {
        try {
            while (!Thread.interrupted()) {
                // An interrupt during take throws InterruptedException, which the outer catch
                // absorbs, ending the loop and running finally.
                byte[] payload = senderQueue.take(); // блокируется, пока не появится сообщение

                // When no stream exists yet, the dequeued payload is discarded without a write.
                OutputStream os = outputStream;
                try {
                    if (os != null) {
                        os.write(payload);
                    }
                    // The field is re-read so the flush goes to whatever stream is current at that
                    // moment.
                    os = outputStream;
                    if (os != null) {
                        os.flush();                     // сразу отправляем
                    }
                } catch (IOException writeError) {
                    // A failed write closes the socket it went to, so the next sendMessage reconnects.
                    Socket current = socket;
                    // The socket is closed only if the stream has not been replaced since, so a
                    // reconnection made in the meantime is not torn down.
                    if (current != null && outputStream == os) {
                        try {
                            current.close();
                        } catch (IOException ignoredClose) {
                        }
                    }
                }
            }
        } catch (Exception ignored) {
            // поток прерван или сокет закрыт
        } finally {
            // On interrupt the current socket is closed, ending the connection
            // for all senders.
            Socket current = socket;
            // An IOException from this close escapes runSendLoop and is swallowed by the thread
            // lambda.
            if (current != null) {
                current.close();
            }
        }
    }

    /**
     * Synchronized so that concurrent callers do not each open a socket; if createSocket fails,
     * both fields end up null.
     */
    public final synchronized void connectIfNeeded() throws IOException {
        if (socket == null || socket.isClosed()) {
            socket = createSocket();
            outputStream = socket != null ? socket.getOutputStream() : null;
        }
    }

    /**
     * This also clears the shared INSTANCE field whether or not this object is the one stored
     * there, and it returns null to satisfy the Unit type.
     */
    public final Unit destroy() {
        try {
            senderThread.interrupt();
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            Timber.Forest.e(e, "Error while destroying TcpClient: " + e.getMessage());
        } finally {
            INSTANCE = null;
        }
        return null;
    }

    public final int getPort() {
        return port;
    }

    public final Socket getSocket() {
        return socket;
    }


    public final void sendMessage(String message) throws IOException {
        Intrinsics.checkNotNullParameter(message, "message");

        // Добавляем разделитель, если ещё нет
        String payload = StringsKt.endsWith(message, "\n", false) ? message : message + "\n";

        if (socket == null || !socket.isConnected() || socket.isClosed()) {
            connectIfNeeded();
        }

        if (socket != null && socket.isConnected() && !socket.isClosed()) {
            // If the reconnect failed, the message is silently dropped.
            senderQueue.offer(payload.getBytes(Charsets.UTF_8));
        }
    }

    /**
     * Only the socket is replaced here; outputStream keeps its old value, so the sender goes on
     * writing to the previous stream.
     */
    public final void setSocket(Socket socket) {
        this.socket = socket;
    }

    /**
     * Unlike the constructor, a missing or invalid port keeps the current port: with port 19005,
     * both "host2" and "host2:x" target host2:19005.
     */
    public final synchronized boolean updateConnection(String newIpWithPort) throws IOException {
        Intrinsics.checkNotNullParameter(newIpWithPort, "newIpWithPort");
        kotlin.Pair<String, Integer> newData;
        if (StringsKt.contains(newIpWithPort, ":", false)) {
            List<String> parts = StringsKt.split(newIpWithPort, new String[]{":"}, false, 0);
            String portString = (String) CollectionsKt.getOrNull(parts, 1);
            Integer parsedPort = portString != null ? StringsKt.toIntOrNull(portString) : null;
            newData = new kotlin.Pair<>(parts.get(0), parsedPort != null ? parsedPort.intValue() : this.port);
        } else {
            newData = new kotlin.Pair<>(newIpWithPort, this.port);
        }

        String newIp = (String) newData.getFirst();
        int newPort = ((Number) newData.getSecond()).intValue();


        // When the target is unchanged, the current state is reported without attempting a
        // reconnect.
        if (Intrinsics.areEqual(this.serverIp, newIp) && this.port == newPort) {
            Timber.Forest.d("No changes in IP or port. Connection remains the same.");
            return socket != null && socket.isConnected();
        }

        // The old socket is closed and both fields are nulled so that connectIfNeeded opens a
        // fresh socket to the new target.
        if (socket != null) {
            socket.close();
        }
        socket = null;
        outputStream = null;

        this.serverIp = newIp;
        this.port = newPort;

        connectIfNeeded();

        // Возвращаем текущее состояние подключения
        return socket != null && socket.isConnected();
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * This returns null when no connection could be made, so callers must handle null.
         */
        public final TcpClient getOrUpdateInstance(String ipWithPort) throws IOException {
            Intrinsics.checkNotNullParameter(ipWithPort, "ipWithPort");
            synchronized (this) {
                if (INSTANCE == null) {
                    TcpClient client = new TcpClient(ipWithPort);
                    client.connectIfNeeded();

                    if (client.getSocket() != null && client.getSocket().isConnected()) {
                        INSTANCE = client;
                    } else {
                        // destroy stops the unused client's sender thread.
                        client.destroy();
                        INSTANCE = null;
                    }
                } else {
                    // After a failed retarget, the old instance is destroyed, so the next call
                    // builds a new one.
                    if (!INSTANCE.updateConnection(ipWithPort)) {
                        INSTANCE.destroy();
                        INSTANCE = null;
                    }
                }
                return INSTANCE;
            }
        }
    }
}
