package tasks;

import java.io.Closeable;

/**
 * Holds an open session (a socket, stream or shell session) so that app.actions.DispatchTask
 * kind 20 can close it on the thread the task is posted to, off the caller's thread.
 */
public final class SessionHolder {
    public final Closeable session;

    public SessionHolder(Closeable session) {
        this.session = session;
    }
}
