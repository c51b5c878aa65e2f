package protocol;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One adb stream (a service opened with OPEN) on a connection. The connection's reader queues
 * the WRTE payloads here and acknowledges each; ready is set by every OKAY (first one names the
 * remote id), and a CLSE closes the stream from the far side. Reads drain the queue, then end.
 */
public final class ProtocolStream extends InputStream {
    public final ProtocolConnection connection;
    public final int localId;
    public volatile int remoteId;
    public final AtomicBoolean ready = new AtomicBoolean(false);
    public final Queue<byte[]> queue = new ArrayDeque<>();
    public volatile boolean closed;
    private byte[] current;
    private int position;

    public ProtocolStream(ProtocolConnection connection, int localId) {
        this.connection = connection;
        this.localId = localId;
    }

    /** Waits until the far side took the open (true) or refused it (false). */
    public synchronized boolean awaitOpen(long timeoutMs) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (!ready.get() && !closed) {
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) {
                break;
            }
            wait(left);
        }
        return ready.get() && remoteId != 0;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        int n = read(one, 0, 1);
        return n == -1 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        if (current == null || position >= current.length) {
            current = take();
            position = 0;
            if (current == null) {
                return -1;
            }
        }
        int n = Math.min(length, current.length - position);
        System.arraycopy(current, position, buffer, offset, n);
        position += n;
        return n;
    }

    @Override
    public int available() {
        int left = current != null ? current.length - position : 0;
        synchronized (queue) {
            for (byte[] payload : queue) {
                left += payload.length;
            }
        }
        return left;
    }

    /** The next payload, waiting for one; null once the stream is closed and drained. */
    private byte[] take() throws IOException {
        synchronized (queue) {
            while (queue.isEmpty()) {
                if (closed) {
                    return null;
                }
                try {
                    queue.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new java.io.InterruptedIOException();
                }
            }
            return queue.poll();
        }
    }

    /** Sends data to the service, in pieces the peer takes, each after the previous OKAY. */
    public void write(byte[] data) throws IOException {
        int max = connection.peerMaxLength > 0 ? connection.peerMaxLength : MessageFactory.MAX_PAYLOAD;
        for (int offset = 0; offset < data.length; offset += max) {
            synchronized (this) {
                while (!ready.get() && !closed) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        throw new java.io.InterruptedIOException();
                    }
                }
                if (closed) {
                    throw new IOException("Stream closed");
                }
                ready.set(false);
            }
            int end = Math.min(data.length, offset + max);
            connection.send(MessageFactory.build(MessageFactory.A_WRTE, localId, remoteId,
                    java.util.Arrays.copyOfRange(data, offset, end)));
        }
    }

    /** Marks the stream closed and wakes readers; remoteClosed says the far side closed it. */
    public void close(boolean remoteClosed) throws IOException {
        boolean wasClosed;
        synchronized (this) {
            wasClosed = closed;
            closed = true;
            notifyAll();
        }
        synchronized (queue) {
            queue.notifyAll();
        }
        if (!wasClosed && !remoteClosed && remoteId != 0 && connection.connected) {
            connection.streams.remove(localId);
            connection.send(MessageFactory.build(MessageFactory.A_CLSE, localId, remoteId, null));
        }
    }

    @Override
    public void close() throws IOException {
        close(false);
    }
}
