package app.background;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import app.adb.ShellStream;
import protocol.ProtocolConnection;

/**
 * The app's ADB client: one connection to an adb daemon (this device's on a local port, or a
 * remote host), authenticated with the app's own RSA key, which is made once and kept in the
 * app's files ("adbkey", "adbkey.pub"). The device asks the user to allow that key the first
 * time; later connections sign the daemon's token with it.
 */
public final class ShellSession implements AutoCloseable {
    private static final long CONNECT_TIMEOUT_MS = 10000;
    private static final String KEY_NAME = "meldalin@androidtv";
    private static final Object KEY_LOCK = new Object();

    private final Context context;
    private volatile ProtocolConnection connection;

    public ShellSession(Context context) {
        this.context = context;
    }

    /**
     * Connects to the daemon at host:port and authenticates. False when the daemon did not
     * accept the connection in time (for example while the allow dialog is still open).
     */
    public boolean connect(int port, String host) throws IOException, InterruptedException {
        close();
        KeyPair keys = loadKeys(context);
        ProtocolConnection next = new ProtocolConnection(host, port, keys.getPrivate(),
                (RSAPublicKey) keys.getPublic(), KEY_NAME);
        connection = next;
        boolean connected;
        try {
            connected = next.connect(CONNECT_TIMEOUT_MS);
        } catch (IOException | RuntimeException e) {
            next.close();
            throw e;
        }
        if (!connected) {
            next.close();
        }
        return connected;
    }

    public boolean isConnected() {
        ProtocolConnection current = connection;
        return current != null && current.isConnected();
    }

    /** Opens a service on the connection: "shell:command", "tcpip:5555" ... */
    public ShellStream open(String destination) throws IOException, InterruptedException {
        ProtocolConnection current = connection;
        if (current == null) {
            throw new IOException("Not connected");
        }
        return new ShellStream(current.open(destination));
    }

    /** Opens a service and returns all it writes until it closes the stream. */
    public String execute(String destination) throws IOException, InterruptedException {
        try (ShellStream stream = open(destination)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Pairs with a wireless-debugging port using its six-digit code. The pairing protocol needs
     * SPAKE2 over TLS (with exported keying material), which this client does not have: a valid
     * code still ends in an IOException, so callers report pairing as failed.
     */
    public void pair(int port, String pairingCode) throws IOException {
        String code = pairingCode.trim();
        if (!code.matches("[0-9]{6}")) {
            throw new IllegalArgumentException("The pairing code has six digits");
        }
        if (port <= 0 || port > 65535) {
            throw new IllegalArgumentException("Bad pairing port " + port);
        }
        throw new IOException("Pairing (SPAKE2 over TLS) is not supported by this client");
    }

    @Override
    public void close() {
        ProtocolConnection current = connection;
        connection = null;
        if (current != null) {
            current.close();
        }
    }

    /** The app's adb key pair, made on first use. */
    static KeyPair loadKeys(Context context) throws IOException {
        synchronized (KEY_LOCK) {
            File dir = context.getFilesDir();
            File privateFile = new File(dir, "adbkey");
            File publicFile = new File(dir, "adbkey.pub");
            try {
                KeyFactory factory = KeyFactory.getInstance("RSA");
                if (privateFile.isFile() && publicFile.isFile()) {
                    PrivateKey privateKey = factory.generatePrivate(new PKCS8EncodedKeySpec(read(privateFile)));
                    RSAPublicKey publicKey = (RSAPublicKey) factory.generatePublic(new X509EncodedKeySpec(read(publicFile)));
                    return new KeyPair(publicKey, privateKey);
                }
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                KeyPair keys = generator.generateKeyPair();
                write(privateFile, keys.getPrivate().getEncoded());
                write(publicFile, keys.getPublic().getEncoded());
                return keys;
            } catch (GeneralSecurityException e) {
                throw new IOException("Can't make the adb key", e);
            }
        }
    }

    private static byte[] read(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void write(File file, byte[] data) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
