package app.adb;

import java.io.IOException;
import java.io.InputStream;

import protocol.ProtocolStream;

/**
 * A service stream ("shell:...") of the app's ADB client, read as an InputStream: its output
 * until the service closes it. Closing it closes the stream on the daemon.
 */
public final class ShellStream extends InputStream {
    /** The adb stream underneath. */
    public final ProtocolStream source;

    public ShellStream(ProtocolStream source) {
        this.source = source;
    }

    /** This stream (callers read the output through it). */
    public InputStream getInputStream() {
        return this;
    }

    public InputStream inputStream() {
        return this;
    }

    public ShellStream openInputStream() {
        return this;
    }

    @Override
    public int read() throws IOException {
        return source.read();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return source.read(buffer, offset, length);
    }

    @Override
    public int available() {
        return source.available();
    }

    /** Sends input to the service (a shell's stdin). */
    public void write(byte[] data) throws IOException {
        source.write(data);
    }

    public boolean isClosed() {
        return source.closed;
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
