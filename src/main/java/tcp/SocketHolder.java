/*
 * Pairs a pooled socket with the PrintWriter wrapping its output stream, so a pool entry keeps
 * both, and compares as a value on both fields.
 */
package tcp;

import util.arrays.Checks;

import java.io.PrintWriter;
import java.net.Socket;

public final class SocketHolder {
    public final Socket socket;
    public final PrintWriter writer;

    public SocketHolder(Socket socket, PrintWriter printWriter) {
        this.socket = socket;
        this.writer = printWriter;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SocketHolder)) {
            return false;
        }
        SocketHolder socketHolder = (SocketHolder) other;
        return Checks.areEqual(this.socket, socketHolder.socket) && Checks.areEqual(this.writer, socketHolder.writer);
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the socket's hash plus the writer's, e.g. hashes 2 and 5 give 67.
        return this.writer.hashCode() + (this.socket.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "SocketHolder(socket=" + this.socket + ", writer=" + this.writer + ")";
    }
}
