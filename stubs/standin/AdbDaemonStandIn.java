// Stand-in for the device's adb daemon (adbd), which can't be had here: see the class comment below.
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.bouncycastle.asn1.x500.X500Name;
import org.conscrypt.Conscrypt;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import spake2.Spake2Context;

/**
 * Stand-in for the device's adb daemon (adbd), which can't be had here. It is not app code: it
 * listens on 127.0.0.1 and answers the messages that the app's own ADB client sends, in the adb
 * wire format (24-byte little-endian header, then the payload):
 * CNXN (connect), AUTH (token, signature, public key), OPEN "shell:..." (a stream), WRTE, OKAY
 * and CLSE. A key it has not seen is accepted once the client sends it (as if the user allowed
 * it on the device); later connections must sign the token with that key. A shell command gets
 * the answer of the given function ("echo X" answers "X\n" by default). TLS (STLS) is not
 * offered on the connect port. {@link #startPairing} opens a wireless-debugging pairing port as
 * the device's "pair with a pairing code" dialog does: adbd's pairing side (TLS 1.3, SPAKE2 over
 * the code and the exported keying material, then AES-128-GCM peer info); a key paired there is
 * allowed on the connect port.
 */
public final class AdbDaemonStandIn implements AutoCloseable {
    public static final int A_CNXN = 0x4e584e43;
    public static final int A_AUTH = 0x48545541;
    public static final int A_OPEN = 0x4e45504f;
    public static final int A_OKAY = 0x59414b4f;
    public static final int A_WRTE = 0x45545257;
    public static final int A_CLSE = 0x45534c43;
    public static final int VERSION = 0x01000001;
    public static final int MAX_PAYLOAD = 256 * 1024;
    private static final int AUTH_TOKEN = 1;
    private static final int AUTH_SIGNATURE = 2;
    private static final int AUTH_RSAPUBLICKEY = 3;

    private final ServerSocket server;
    private final Function<String, String> shell;
    private final List<BigInteger[]> acceptedKeys = new ArrayList<>();
    /** Every command the daemon was asked to open, in order (for tests). */
    public final List<String> openedServices = new ArrayList<>();
    private volatile boolean closed;

    /** Listens on 127.0.0.1 at port (0 picks a free one) and answers "echo X" with "X\n". */
    public AdbDaemonStandIn(int port) throws IOException {
        this(port, AdbDaemonStandIn::defaultShell);
    }

    public AdbDaemonStandIn(int port, Function<String, String> shell) throws IOException {
        this.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.shell = shell;
        Thread acceptor = new Thread(this::acceptLoop, "adbd-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public static String defaultShell(String command) {
        if (command.startsWith("echo ")) {
            return command.substring(5) + "\n";
        }
        return "";
    }

    private void acceptLoop() {
        while (!closed) {
            try {
                Socket socket = server.accept();
                Thread session = new Thread(() -> serve(socket), "adbd-stand-in-session");
                session.setDaemon(true);
                session.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static final class Message {
        int command;
        int arg0;
        int arg1;
        byte[] payload;
    }

    private static Message read(DataInputStream in) throws IOException {
        byte[] header = new byte[24];
        in.readFully(header);
        ByteBuffer b = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        Message m = new Message();
        m.command = b.getInt();
        m.arg0 = b.getInt();
        m.arg1 = b.getInt();
        int length = b.getInt();
        b.getInt();
        int magic = b.getInt();
        if (magic != ~m.command || length < 0 || length > MAX_PAYLOAD) {
            throw new IOException("bad adb header");
        }
        m.payload = new byte[length];
        in.readFully(m.payload);
        return m;
    }

    private static synchronized void write(OutputStream out, int command, int arg0, int arg1, byte[] payload)
            throws IOException {
        byte[] data = payload != null ? payload : new byte[0];
        int sum = 0;
        for (byte value : data) {
            sum += value & 0xff;
        }
        ByteBuffer b = ByteBuffer.allocate(24 + data.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(command).putInt(arg0).putInt(arg1).putInt(data.length).putInt(sum).putInt(~command);
        b.put(data);
        out.write(b.array());
        out.flush();
    }

    private void serve(Socket socket) {
        Map<Integer, Integer> streams = new HashMap<>();
        int nextId = 1;
        byte[] token = null;
        boolean online = false;
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (!closed) {
                Message m = read(in);
                switch (m.command) {
                    case A_CNXN:
                        token = new byte[20];
                        new SecureRandom().nextBytes(token);
                        write(out, A_AUTH, AUTH_TOKEN, 0, token);
                        break;
                    case A_AUTH:
                        if (token == null) {
                            break;
                        }
                        if (m.arg0 == AUTH_SIGNATURE) {
                            if (signedByAcceptedKey(m.payload, token)) {
                                online = true;
                                sendConnect(out);
                            } else {
                                new SecureRandom().nextBytes(token);
                                write(out, A_AUTH, AUTH_TOKEN, 0, token);
                            }
                        } else if (m.arg0 == AUTH_RSAPUBLICKEY) {
                            BigInteger[] key = parseKey(m.payload);
                            if (key != null) {
                                synchronized (acceptedKeys) {
                                    acceptedKeys.add(key);
                                }
                                online = true;
                                sendConnect(out);
                            }
                        }
                        break;
                    case A_OPEN: {
                        if (!online) {
                            break;
                        }
                        String service = new String(m.payload, StandardCharsets.UTF_8).replace("\0", "");
                        synchronized (openedServices) {
                            openedServices.add(service);
                        }
                        int localId = m.arg0;
                        int remoteId = nextId++;
                        streams.put(remoteId, localId);
                        write(out, A_OKAY, remoteId, localId, null);
                        String answer = answer(service);
                        if (!answer.isEmpty()) {
                            write(out, A_WRTE, remoteId, localId, answer.getBytes(StandardCharsets.UTF_8));
                        } else {
                            streams.remove(remoteId);
                            write(out, A_CLSE, remoteId, localId, null);
                        }
                        break;
                    }
                    case A_OKAY: {
                        // The client took the answer: the shell has nothing more, so it closes.
                        Integer localId = streams.remove(m.arg1);
                        if (localId != null) {
                            write(out, A_CLSE, m.arg1, localId, null);
                        }
                        break;
                    }
                    case A_WRTE:
                        write(out, A_OKAY, m.arg1, m.arg0, null);
                        break;
                    case A_CLSE: {
                        Integer localId = streams.remove(m.arg1);
                        if (localId != null) {
                            write(out, A_CLSE, m.arg1, localId, null);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        } catch (IOException ignored) {
            // The client went away.
        }
    }

    private String answer(String service) {
        if (service.startsWith("shell:")) {
            return shell.apply(service.substring("shell:".length()));
        }
        if (service.startsWith("tcpip:")) {
            return "restarting in TCP mode port: " + service.substring("tcpip:".length()) + "\n";
        }
        return "";
    }

    private static void sendConnect(OutputStream out) throws IOException {
        byte[] banner = "device::ro.product.name=standin;ro.product.model=standin;ro.product.device=standin;\0"
                .getBytes(StandardCharsets.UTF_8);
        write(out, A_CNXN, VERSION, MAX_PAYLOAD, banner);
    }

    /** True when signature^e mod n ends with the token for some accepted key (PKCS#1 SHA-1 block). */
    private boolean signedByAcceptedKey(byte[] signature, byte[] token) {
        BigInteger s = new BigInteger(1, signature);
        synchronized (acceptedKeys) {
            for (BigInteger[] key : acceptedKeys) {
                byte[] m = s.modPow(key[1], key[0]).toByteArray();
                if (m.length >= token.length
                        && Arrays.equals(Arrays.copyOfRange(m, m.length - token.length, m.length), token)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads an adb public key ("base64 user@host\0"): a struct of the modulus length in words,
     * n0inv, the modulus and rr little-endian, then the exponent. Returns {n, e}, or null.
     */
    static BigInteger[] parseKey(byte[] payload) {
        try {
            String text = new String(payload, StandardCharsets.UTF_8).replace("\0", "").trim();
            int space = text.indexOf(' ');
            byte[] raw = Base64.getDecoder().decode(space > 0 ? text.substring(0, space) : text);
            ByteBuffer b = ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN);
            int words = b.getInt();
            b.getInt();
            byte[] modulus = new byte[words * 4];
            b.get(modulus);
            b.position(b.position() + words * 4);
            int exponent = b.getInt();
            byte[] bigEndian = new byte[modulus.length];
            for (int i = 0; i < modulus.length; i++) {
                bigEndian[i] = modulus[modulus.length - 1 - i];
            }
            return new BigInteger[]{new BigInteger(1, bigEndian), BigInteger.valueOf(exponent & 0xffffffffL)};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Keys paired through a pairing port ("base64 name"), in order (for tests). */
    public final List<String> pairedKeys = new ArrayList<>();
    private SSLServerSocket pairingServer;

    /**
     * Opens a pairing port on 127.0.0.1 that takes the given six-digit code and returns its port.
     * A client that used another code gets the daemon's peer info under a key it can't match and
     * is hung up on; nothing is paired.
     */
    public synchronized int startPairing(String code) throws Exception {
        java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        java.security.KeyPair keys = generator.generateKeyPair();
        X500Name name = new X500Name("CN=adbd-stand-in");
        long now = System.currentTimeMillis();
        java.security.cert.X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(
                new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now), new java.util.Date(now - 86_400_000L),
                        new java.util.Date(now + 86_400_000L), name, keys.getPublic())
                        .build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
        java.security.KeyStore store = java.security.KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("adbd", keys.getPrivate(), new char[0], new java.security.cert.Certificate[]{certificate});
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, new char[0]);
        TrustManager acceptAll = new X509TrustManager() {
            @Override
            public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) {
            }

            @Override
            public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                return new java.security.cert.X509Certificate[0];
            }
        };
        SSLContext tls = SSLContext.getInstance("TLSv1.3", Conscrypt.newProvider());
        tls.init(keyManagers.getKeyManagers(), new TrustManager[]{acceptAll}, new SecureRandom());
        SSLServerSocket listener = (SSLServerSocket) tls.getServerSocketFactory()
                .createServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        listener.setNeedClientAuth(true);
        pairingServer = listener;
        Thread acceptor = new Thread(() -> {
            while (!closed) {
                try (SSLSocket socket = (SSLSocket) listener.accept()) {
                    socket.setSoTimeout(10_000);
                    pair(socket, code);
                } catch (Exception e) {
                    if (listener.isClosed()) {
                        return;
                    }
                }
            }
        }, "adbd-stand-in-pairing");
        acceptor.setDaemon(true);
        acceptor.start();
        return listener.getLocalPort();
    }

    private void pair(SSLSocket socket, String code) throws Exception {
        socket.startHandshake();
        byte[] exported = Conscrypt.exportKeyingMaterial(socket, "adb-label\0", null, 64);
        byte[] codeBytes = code.getBytes(StandardCharsets.UTF_8);
        byte[] password = Arrays.copyOf(codeBytes, codeBytes.length + exported.length);
        System.arraycopy(exported, 0, password, codeBytes.length, exported.length);
        DataInputStream in = new DataInputStream(socket.getInputStream());
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        Spake2Context spake = new Spake2Context(false, "adb pair server\0".getBytes(StandardCharsets.US_ASCII),
                "adb pair client\0".getBytes(StandardCharsets.US_ASCII));
        writePacket(out, 0, spake.generateMessage(password));
        byte[] agreed = spake.processMessage(readPacket(in, 0));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(new byte[32], "HmacSHA256"));
        mac.init(new SecretKeySpec(mac.doFinal(agreed), "HmacSHA256"));
        mac.update("adb pairing_auth aes-128-gcm key".getBytes(StandardCharsets.US_ASCII));
        mac.update((byte) 1);
        SecretKeySpec aesKey = new SecretKeySpec(Arrays.copyOf(mac.doFinal(), 16), "AES");
        byte[] info = new byte[8192];
        info[0] = 2; // ADB_DEVICE_GUID
        byte[] guid = "adb-standin-0001".getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(guid, 0, info, 1, guid.length);
        writePacket(out, 1, gcm(Cipher.ENCRYPT_MODE, aesKey, info));
        byte[] theirs = gcm(Cipher.DECRYPT_MODE, aesKey, readPacket(in, 1));
        if (theirs.length != 8192 || theirs[0] != 0) {
            throw new IOException("bad peer info");
        }
        int end = 1;
        while (end < theirs.length && theirs[end] != 0) {
            end++;
        }
        byte[] text = Arrays.copyOfRange(theirs, 1, end);
        BigInteger[] key = parseKey(text);
        if (key == null) {
            throw new IOException("bad public key");
        }
        synchronized (acceptedKeys) {
            acceptedKeys.add(key);
        }
        synchronized (pairedKeys) {
            pairedKeys.add(new String(text, StandardCharsets.UTF_8));
        }
    }

    private static void writePacket(DataOutputStream out, int type, byte[] payload) throws IOException {
        out.writeByte(1);
        out.writeByte(type);
        out.writeInt(payload.length);
        out.write(payload);
        out.flush();
    }

    private static byte[] readPacket(DataInputStream in, int type) throws IOException {
        int version = in.readUnsignedByte();
        int actualType = in.readUnsignedByte();
        int size = in.readInt();
        if (version != 1 || actualType != type || size <= 0 || size > 16384) {
            throw new IOException("bad pairing packet");
        }
        byte[] payload = new byte[size];
        in.readFully(payload);
        return payload;
    }

    private static byte[] gcm(int mode, SecretKeySpec key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, key, new GCMParameterSpec(128, new byte[12]));
        return cipher.doFinal(data);
    }

    @Override
    public void close() throws IOException {
        closed = true;
        server.close();
        if (pairingServer != null) {
            pairingServer.close();
        }
    }
}
