package app.background;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.bouncycastle.asn1.x500.X500Name;
import org.conscrypt.Conscrypt;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import app.adb.ShellStream;
import protocol.CryptoUtils;
import protocol.KeyMaterial;
import protocol.ProtocolConnection;
import spake2.Spake2Context;
import tls.CredentialKeyManager;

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
     * Pairs with this device's wireless-debugging pairing port using its six-digit code, as adb
     * does: a TLS 1.3 connection presenting the app's key (a self-signed certificate of it), the
     * code and 64 bytes of the session's exported keying material as the SPAKE2 password, then
     * each side's peer info (ours: the adb public key) under AES-128-GCM with the agreed key. A
     * wrong code gives the two sides different keys: the daemon's peer info fails to decrypt here
     * (or the daemon hangs up), and this throws.
     */
    public void pair(int port, String pairingCode) throws IOException {
        String code = pairingCode.trim();
        if (!code.matches("[0-9]{6}")) {
            throw new IllegalArgumentException("The pairing code has six digits");
        }
        if (port <= 0 || port > 65535) {
            throw new IllegalArgumentException("Bad pairing port " + port);
        }
        KeyPair keys = loadKeys(context);
        try (SSLSocket socket = (SSLSocket) pairingContext(keys).getSocketFactory().createSocket("localhost", port)) {
            socket.setSoTimeout((int) CONNECT_TIMEOUT_MS);
            socket.startHandshake();
            byte[] exported = Conscrypt.exportKeyingMaterial(socket, EXPORT_LABEL, null, 64);
            byte[] codeBytes = code.getBytes(StandardCharsets.UTF_8);
            byte[] password = Arrays.copyOf(codeBytes, codeBytes.length + exported.length);
            System.arraycopy(exported, 0, password, codeBytes.length, exported.length);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            Spake2Context spake = new Spake2Context(true, CLIENT_NAME, SERVER_NAME);
            writePacket(out, PACKET_SPAKE2_MSG, spake.generateMessage(password));
            byte[] agreed = spake.processMessage(readPacket(in, PACKET_SPAKE2_MSG));
            SecretKeySpec aesKey = new SecretKeySpec(hkdfSha256(agreed, AES_KEY_INFO, 16), "AES");
            byte[] info = new byte[PEER_INFO_SIZE];
            info[0] = PEER_INFO_RSA_PUB_KEY;
            byte[] publicKey = CryptoUtils.encodeKey((RSAPublicKey) keys.getPublic(), KEY_NAME);
            System.arraycopy(publicKey, 0, info, 1, Math.min(publicKey.length, PEER_INFO_SIZE - 1));
            writePacket(out, PACKET_PEER_INFO, gcm(Cipher.ENCRYPT_MODE, aesKey, info));
            byte[] theirs = gcm(Cipher.DECRYPT_MODE, aesKey, readPacket(in, PACKET_PEER_INFO));
            if (theirs.length != PEER_INFO_SIZE) {
                throw new IOException("Bad peer info from the daemon");
            }
        } catch (GeneralSecurityException | OperatorCreationException e) {
            throw new IOException("Pairing failed: " + e.getMessage(), e);
        }
    }

    private static final String EXPORT_LABEL = "adb-label\0";
    private static final byte[] CLIENT_NAME = "adb pair client\0".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] SERVER_NAME = "adb pair server\0".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] AES_KEY_INFO = "adb pairing_auth aes-128-gcm key".getBytes(StandardCharsets.US_ASCII);
    private static final int PACKET_VERSION = 1;
    private static final int PACKET_SPAKE2_MSG = 0;
    private static final int PACKET_PEER_INFO = 1;
    private static final int PEER_INFO_SIZE = 8192;
    private static final byte PEER_INFO_RSA_PUB_KEY = 0;

    /** TLS 1.3 through Conscrypt (BoringSSL, which exports keying material) presenting the app's key. */
    private static SSLContext pairingContext(KeyPair keys) throws GeneralSecurityException, OperatorCreationException {
        X500Name name = new X500Name("CN=" + KEY_NAME);
        long now = System.currentTimeMillis();
        X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
                name, BigInteger.valueOf(now), new Date(now - 86_400_000L), new Date(now + 3650L * 86_400_000L), name,
                keys.getPublic()).build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
        SSLContext tls = SSLContext.getInstance("TLSv1.3", Conscrypt.newProvider());
        tls.init(new KeyManager[]{new CredentialKeyManager(new KeyMaterial(certificate, keys.getPrivate()))},
                new TrustManager[]{KeyMaterial.ACCEPT_SELF_SIGNED}, new SecureRandom());
        return tls;
    }

    /** One pairing packet: version, type, big-endian payload size, payload. */
    private static void writePacket(DataOutputStream out, int type, byte[] payload) throws IOException {
        out.writeByte(PACKET_VERSION);
        out.writeByte(type);
        out.writeInt(payload.length);
        out.write(payload);
        out.flush();
    }

    private static byte[] readPacket(DataInputStream in, int type) throws IOException {
        int version = in.readUnsignedByte();
        int actualType = in.readUnsignedByte();
        int size = in.readInt();
        if (version != PACKET_VERSION || actualType != type || size <= 0 || size > 2 * PEER_INFO_SIZE) {
            throw new IOException("Bad pairing packet (version " + version + ", type " + actualType + ", size " + size + ")");
        }
        byte[] payload = new byte[size];
        in.readFully(payload);
        return payload;
    }

    /** HKDF-SHA256 with no salt (RFC 5869), as adb derives the AES key from the SPAKE2 key. */
    private static byte[] hkdfSha256(byte[] secret, byte[] info, int length) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(new byte[32], "HmacSHA256"));
        byte[] prk = mac.doFinal(secret);
        mac.init(new SecretKeySpec(prk, "HmacSHA256"));
        mac.update(info);
        mac.update((byte) 1);
        return Arrays.copyOf(mac.doFinal(), length);
    }

    /** AES-128-GCM with the first message's nonce (sequence 0): each side sends one message. */
    private static byte[] gcm(int mode, SecretKeySpec key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, key, new GCMParameterSpec(128, new byte[12]));
        return cipher.doFinal(data);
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
