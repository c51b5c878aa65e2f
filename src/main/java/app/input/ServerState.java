package app.input;

/**
 * State of the app's TCP command server (network.TcpServer) shared with the rest of the app. The
 * client handler (app.tasks.DispatchTask kind 5) reports here when its last client has gone.
 */
public final class ServerState {
    private static final ServerState INSTANCE = new ServerState();

    /** False once every client has disconnected. */
    public volatile boolean clientsConnected;

    private ServerState() {
    }

    public static ServerState getInstance() {
        return INSTANCE;
    }

    /** Called by the accept loop (app.actions.DispatchTask kind 19) for each client it takes. */
    public void onClientConnected() {
        clientsConnected = true;
    }

    public void onAllClientsDisconnected() {
        clientsConnected = false;
    }
}
