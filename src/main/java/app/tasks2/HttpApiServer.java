package app.tasks2;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import app.actions.DispatchTask;
import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.util.TvActionUtils;

/**
 * The HTTP API server (port 7878 by default, the "http_server_port" setting) that runs the app's
 * actions for outside clients. DispatchTask kind 16 is its accept loop; each connection is parsed
 * and answered by app.tasks.DispatchTask kind 4, which calls handleRequest.
 * <p>
 * Routes: GET /status; GET or POST /action/NAME or /run?action=NAME runs the built-in action NAME.
 */
public final class HttpApiServer {
    public final Context context;
    public final int port;
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public volatile ServerSocket serverSocket;
    private Thread acceptThread;

    public HttpApiServer(Context context, int port) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.port = port;
    }

    /** The application context, as the route handlers of this package read it (host.getContext()). */
    public Context getContext() {
        return context;
    }

    /** The app's one database (AppDatabase.getInstance builds it on first use), which the route handlers query. */
    public AppDatabase getDatabase() {
        return AppDatabase.getInstance(context);
    }

    /** Opens the port (on every interface, with bindAddress null) and starts the accept loop. */
    public synchronized void start(InetAddress bindAddress) throws IOException {
        if (running.get()) {
            return;
        }
        serverSocket = new ServerSocket(port, 50, bindAddress);
        running.set(true);
        acceptThread = new Thread(new DispatchTask(16, this), "HttpApiServer");
        acceptThread.start();
    }

    public synchronized void stop() {
        running.set(false);
        ServerSocket socket = serverSocket;
        serverSocket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Answers one request. */
    public HttpResponse handleRequest(String method, String path, String body, String query) {
        if ("OPTIONS".equals(method)) {
            return new HttpResponse(204, "No Content", "");
        }
        if (!"GET".equals(method) && !"POST".equals(method)) {
            return new HttpResponse(405, "Method Not Allowed", jsonError("Method not allowed: " + method));
        }
        if ("/status".equals(path) || "/".equals(path)) {
            boolean service = KeyAccessibilityService.instance != null;
            return new HttpResponse(200, "OK", "{\"status\":\"ok\",\"service\":" + service + "}");
        }
        String action = null;
        if (path.startsWith("/action/")) {
            action = Uri.decode(path.substring("/action/".length()));
        } else if ("/run".equals(path)) {
            action = queryValue(query, "action");
        }
        if (action == null) {
            return new HttpResponse(404, "Not Found", jsonError("Unknown path: " + path));
        }
        if (action.isEmpty()) {
            return new HttpResponse(400, "Bad Request", jsonError("No action named"));
        }
        boolean done = TvActionUtils.runBuiltIn(context, action, KeyAccessibilityService.instance);
        if (!done) {
            return new HttpResponse(404, "Not Found", jsonError("Action not run: " + action));
        }
        return new HttpResponse(200, "OK", "{\"action\":\"" + escape(action) + "\",\"result\":true}");
    }

    private static String queryValue(String query, String name) {
        if (query == null || query.isEmpty()) {
            return null;
        }
        for (String part : query.split("&")) {
            int eq = part.indexOf('=');
            String key = eq < 0 ? part : part.substring(0, eq);
            if (name.equals(Uri.decode(key))) {
                return eq < 0 ? "" : Uri.decode(part.substring(eq + 1));
            }
        }
        return null;
    }

    /** Reads one CRLF- or LF-ended line, or null at the end of the stream. */
    public static String readLine(InputStream input) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        boolean any = false;
        while ((c = input.read()) != -1) {
            any = true;
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        if (!any) {
            return null;
        }
        return line.toString(StandardCharsets.UTF_8.name());
    }

    public static String jsonError(String message) {
        return "{\"error\":\"" + escape(message) + "\"}";
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
