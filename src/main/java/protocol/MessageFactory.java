package protocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Builds adb wire messages: a 24-byte little-endian header, then the payload. */
public final class MessageFactory {
    public static final int A_SYNC = 0x434e5953;
    public static final int A_CNXN = 0x4e584e43;
    public static final int A_AUTH = 0x48545541;
    public static final int A_OPEN = 0x4e45504f;
    public static final int A_OKAY = 0x59414b4f;
    public static final int A_CLSE = 0x45534c43;
    public static final int A_WRTE = 0x45545257;
    public static final int A_STLS = 0x534c5453;
    public static final int A_VERSION = 0x01000001;
    public static final int MAX_PAYLOAD = 1024 * 1024;
    public static final int AUTH_TOKEN = 1;
    public static final int AUTH_SIGNATURE = 2;
    public static final int AUTH_RSAPUBLICKEY = 3;
    public static final int HEADER_LENGTH = 24;

    private MessageFactory() {
    }

    /** The message as bytes: command, arg0, arg1, length, checksum, magic (~command), payload. */
    public static byte[] build(int command, int arg0, int arg1, byte[] payload) {
        int length = payload != null ? payload.length : 0;
        ByteBuffer buffer = ByteBuffer.allocate(HEADER_LENGTH + length).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(command);
        buffer.putInt(arg0);
        buffer.putInt(arg1);
        buffer.putInt(length);
        buffer.putInt(checksum(payload));
        buffer.putInt(~command);
        if (payload != null) {
            buffer.put(payload);
        }
        return buffer.array();
    }

    /** The connect message: this client's version, the largest payload it takes, "host::". */
    public static byte[] buildConnect() {
        return build(A_CNXN, A_VERSION, MAX_PAYLOAD, "host::\0".getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Opens a stream to a service ("shell:ls") under the client's local id. */
    public static byte[] buildOpen(int localId, String destination) {
        return build(A_OPEN, localId, 0, (destination + "\0").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static int checksum(byte[] payload) {
        int sum = 0;
        if (payload != null) {
            for (byte value : payload) {
                sum += value & 0xff;
            }
        }
        return sum;
    }
}
