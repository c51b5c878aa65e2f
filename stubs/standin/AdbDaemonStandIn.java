// Stand-in for the device's adb daemon (adbd), which can't be had here: see the class comment below.
package standin;

import java.io.DataInputStream;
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

/**
 * Stand-in for the device's adb daemon (adbd), which can't be had here. It is not app code: it
 * listens on 127.0.0.1 and answers the messages that the app's own ADB client sends, in the adb
 * wire format (24-byte little-endian header, then the payload):
 * CNXN (connect), AUTH (token, signature, public key), OPEN "shell:..." (a stream), WRTE, OKAY
 * and CLSE. A key it has not seen is accepted once the client sends it (as if the user allowed
 * it on the device); later connections must sign the token with that key. A shell command gets
 * the answer of the given function ("echo X" answers "X\n" by default). Pairing and TLS (STLS)
 * are not offered.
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

    @Override
    public void close() throws IOException {
        closed = true;
        server.close();
    }
}
