/*
 * Wraps an input stream so that closing it also releases an optional extra resource and an
 * optional process. Reads pass straight to the wrapped stream. close shuts the stream, then the
 * extra resource, then the process's error and output streams, and finally destroys the process.
 */
package app.background;

import android.support.v4.media.session.a_2;

import java.io.IOException;
import java.io.InputStream;


public final class Connection extends InputStream {

    public final InputStream      input;
    public final AutoCloseable    closeable;
    public final Process          process;

    // bits 2 and 4 of "defaults" leave closeable and process unset
    public Connection(InputStream input,
                      AutoCloseable closeable,
                      Process process,
                      int defaults) {
        // Example: defaults 6 has both bits set, so both are dropped, while defaults 2 drops only
        // the resource and keeps the process.
        AutoCloseable resource = (defaults & 2) != 0 ? null : closeable;
        Process proc = (defaults & 4) != 0 ? null : process;
        this.input     = input;
        this.closeable = resource;
        this.process   = proc;
    }

    @Override
    public void close() {
        // Each step has its own try, so a failure in one part still lets the later parts be
        // released. The error goes to a_2.p instead of being thrown.
        try { input.close(); } catch (Throwable t) { a_2.p(t); }
        try {
            AutoCloseable resource = closeable;
            if (resource != null) resource.close();
        } catch (Throwable t) { a_2.p(t); }

        if (process != null) {
            try { process.getErrorStream().close();  } catch (Throwable t) { a_2.p(t); }
            try { process.getOutputStream().close(); } catch (Throwable t) { a_2.p(t); }
            try { process.destroy();                 } catch (Throwable t) { a_2.p(t); }
        }
    }

    @Override public int read() throws IOException { return input.read(); }

    @Override public int read(byte[] buffer) throws IOException { return input.read(buffer); }

    @Override public int read(byte[] buffer, int offset, int length) throws IOException { return input.read(buffer, offset, length); }

}
