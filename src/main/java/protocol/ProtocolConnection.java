package protocol;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.PrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

/**
 * A connection to an adb daemon over TCP: sends CNXN, answers AUTH (first by signing the token
 * with the app's key, then by offering the public key for the user to accept), and multiplexes
 * the streams opened on it. A reader thread handles every incoming message.
 */
public final class ProtocolConnection implements AutoCloseable {
    public final String host;
    public final int port;
    public final PrivateKey privateKey;
    public final RSAPublicKey publicKey;
    /** The name sent with the public key ("user@host"), shown by the device's allow dialog. */
    public final String authToken;
    public Socket socket;
    public InputStream input;
    public OutputStream output;
    public InputStream tlsInput;
    public OutputStream tlsOutput;
    public volatile boolean tlsActive;
    public Thread readerThread;
    public volatile int peerVersion;
    public volatile int peerMaxLength;
    public volatile boolean connected;
    public volatile boolean running;
    public volatile boolean rsaSent;
    public volatile Exception error;
    public final Map<Integer, ProtocolStream> streams = new ConcurrentHashMap<>();
    /** Key material for a TLS upgrade; null where the daemon never asks for one (plain ADB ports). */
    public KeyMaterial keys;
    private int nextLocalId = 1;

    public ProtocolConnection(String host, int port, PrivateKey privateKey, RSAPublicKey publicKey, String authToken) {
        this.host = host;
        this.port = port;
        this.privateKey = privateKey;
        this.publicKey = publicKey;
        this.authToken = authToken;
    }

    /**
     * Opens the socket, sends CNXN and waits up to timeoutMs for the daemon's CNXN. False when it
     * does not come in time (the key is not accepted yet, or the daemon went away).
     */
    public boolean connect(long timeoutMs) throws IOException, InterruptedException {
        if (running) {
            throw new IllegalStateException("Already connected");
        }
        socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), (int) Math.min(timeoutMs, Integer.MAX_VALUE));
        socket.setTcpNoDelay(true);
        input = socket.getInputStream();
        output = socket.getOutputStream();
        running = true;
        readerThread = new Thread(this::readLoop, "adb-reader-" + host + ":" + port);
        readerThread.setDaemon(true);
        readerThread.start();
        send(MessageFactory.buildConnect());
        long deadline = System.currentTimeMillis() + timeoutMs;
        synchronized (this) {
            while (!connected && running) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                wait(left);
            }
        }
        if (!connected && error instanceof IOException) {
            throw (IOException) error;
        }
        return connected;
    }

    /** Opens a stream to destination ("shell:ls"); throws when the daemon refuses it. */
    public ProtocolStream open(String destination) throws IOException, InterruptedException {
        if (!connected) {
            throw new IOException("Not connected");
        }
        ProtocolStream stream;
        synchronized (this) {
            stream = new ProtocolStream(this, nextLocalId++);
            streams.put(stream.localId, stream);
        }
        send(MessageFactory.buildOpen(stream.localId, destination));
        if (!stream.awaitOpen(10000)) {
            streams.remove(stream.localId);
            stream.closed = true;
            throw new IOException("Stream open refused: " + destination);
        }
        return stream;
    }

    /** Writes one built message, on the TLS stream once it is up. */
    public void send(byte[] message) throws IOException {
        OutputStream out = tlsActive ? tlsOutput : output;
        if (out == null) {
            throw new IOException("Not connected");
        }
        synchronized (out) {
            out.write(message);
            out.flush();
        }
    }

    private void readLoop() {
        while (!readerThread.isInterrupted()) {
            try {
                InputStream in = tlsActive ? tlsInput : input;
                ProtocolMessage message = ProtocolMessage.read(in, peerVersion, peerMaxLength);
                switch (message.command) {
                    case MessageFactory.A_OKAY:
                    case MessageFactory.A_WRTE:
                    case MessageFactory.A_CLSE:
                        handleStreamMessage(message);
                        break;
                    case MessageFactory.A_AUTH:
                        // Only token requests are answered: the first with a signature, later
                        // ones (the key was not known) with the public key.
                        if (!tlsActive && message.arg0 == MessageFactory.AUTH_TOKEN) {
                            byte[] response;
                            if (rsaSent) {
                                response = MessageFactory.build(MessageFactory.A_AUTH, MessageFactory.AUTH_RSAPUBLICKEY, 0,
                                        CryptoUtils.encodeKey(publicKey, authToken));
                            } else {
                                Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
                                cipher.init(Cipher.ENCRYPT_MODE, privateKey);
                                cipher.update(CryptoUtils.SIGNATURE_PADDING);
                                response = MessageFactory.build(MessageFactory.A_AUTH, MessageFactory.AUTH_SIGNATURE, 0,
                                        cipher.doFinal(message.payload));
                                rsaSent = true;
                            }
                            send(response);
                        }
                        break;
                    case MessageFactory.A_CNXN:
                        synchronized (this) {
                            peerVersion = message.arg0;
                            peerMaxLength = message.arg1;
                            connected = true;
                            notifyAll();
                        }
                        break;
                    case MessageFactory.A_STLS:
                        // Wireless-debugging ports ask for TLS with the paired certificate,
                        // which this client does not hold.
                        throw new IOException("The daemon asks for TLS (a paired wireless-debugging port)");
                    default:
                        break;
                }
            } catch (Exception e) {
                error = e;
                break;
            }
        }
        synchronized (this) {
            Iterator<ProtocolStream> it = streams.values().iterator();
            while (it.hasNext()) {
                try {
                    it.next().close(true);
                } catch (IOException ignored) {
                }
            }
            streams.clear();
            connected = false;
            running = false;
            notifyAll();
        }
    }

    private void handleStreamMessage(ProtocolMessage message) throws IOException {
        if (!connected) {
            return;
        }
        ProtocolStream stream = streams.get(message.arg1);
        if (stream == null) {
            return;
        }
        synchronized (stream) {
            if (message.command == MessageFactory.A_OKAY) {
                stream.remoteId = message.arg0;
                stream.ready.set(true);
                stream.notifyAll();
            } else if (message.command == MessageFactory.A_WRTE) {
                synchronized (stream.queue) {
                    stream.queue.add(message.payload);
                    stream.queue.notifyAll();
                }
                send(MessageFactory.build(MessageFactory.A_OKAY, stream.localId, stream.remoteId, null));
            } else {
                streams.remove(message.arg1);
                stream.close(true);
            }
        }
    }

    public boolean isConnected() {
        return connected && running;
    }

    /** Closes every stream and the socket; the reader ends with it. */
    @Override
    public void close() {
        Thread reader = readerThread;
        if (reader != null) {
            reader.interrupt();
        }
        for (ProtocolStream stream : streams.values()) {
            try {
                stream.close(true);
            } catch (IOException ignored) {
            }
        }
        streams.clear();
        connected = false;
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
