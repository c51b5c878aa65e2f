package server;

import java.lang.ref.WeakReference;

/**
 * Where a component that hosts network.TcpServer leaves a weak reference to itself. The accept loop
 * (app.actions.DispatchTask kind 19) reads it as each client connects; null while nothing hosts the
 * server.
 */
public final class ServerService {
    public static volatile WeakReference instance;

    private ServerService() {
    }
}
