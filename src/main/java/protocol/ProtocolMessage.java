package protocol;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** One adb message read off the wire. */
public final class ProtocolMessage {
    public int command;
    public int arg0;
    public int arg1;
    public int payloadLength;
    public int checksum;
    public int magic;
    public byte[] payload;

    /**
     * Reads one message. maxLength is the largest payload the peer announced (0 before its
     * connect message, when this client's own limit holds); version decides whether the checksum
     * counts (versions before 0x01000001 send one, later ones may send 0).
     */
    public static ProtocolMessage read(InputStream in, int version, int maxLength) throws IOException {
        DataInputStream data = new DataInputStream(in);
        byte[] header = new byte[MessageFactory.HEADER_LENGTH];
        data.readFully(header);
        ByteBuffer buffer = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        ProtocolMessage message = new ProtocolMessage();
        message.command = buffer.getInt();
        message.arg0 = buffer.getInt();
        message.arg1 = buffer.getInt();
        message.payloadLength = buffer.getInt();
        message.checksum = buffer.getInt();
        message.magic = buffer.getInt();
        if (message.magic != ~message.command) {
            throw new ProtocolException("Bad magic for command 0x" + Integer.toHexString(message.command));
        }
        int limit = Math.max(maxLength, MessageFactory.MAX_PAYLOAD);
        if (message.payloadLength < 0 || message.payloadLength > limit) {
            throw new ProtocolException("Bad payload length " + message.payloadLength);
        }
        message.payload = new byte[message.payloadLength];
        data.readFully(message.payload);
        if (version < MessageFactory.A_VERSION && MessageFactory.checksum(message.payload) != message.checksum) {
            throw new ProtocolException("Bad checksum");
        }
        return message;
    }
}
