package app.actions3;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * Helper for the app's plain HTTP calls, chiefly to the helper server that runs over ADB on
 * localhost:15000 (/status, /task, /exit, /gamepad, /native ...). Instances are made with a kind
 * number by their holders (HttpHolder keeps the shared one); the helper-server members are the same
 * for every kind.
 */
public final class ActionHelper {
    /** Host and port of the helper server. */
    public static String serverHost = "localhost";
    public static int serverPort = 15000;
    /** The trigger_keys column (a JSON list of key codes, written by Gson) read back; null stays null. (added by db) */
    public static java.util.ArrayList parseJsonList(String json) { return json == null ? null : new com.google.gson.Gson().fromJson(json, com.google.gson.reflect.TypeToken.getParameterized(java.util.ArrayList.class, Integer.class).getType()); }

    public final int kind;

    public ActionHelper(int kind) {
        this.kind = kind;
    }

    /**
     * Adds "http://" to an address that names no scheme and trims it, as requests typed by the
     * user often lack it.
     */
    public static String normalizeUrl(String url) {
        String trimmed = url == null ? "" : url.trim();
        String lower = trimmed.toLowerCase(java.util.Locale.ROOT);
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            return "http://" + trimmed;
        }
        return trimmed;
    }

    public static String prepareUrl(String url) {
        return normalizeUrl(url);
    }

    /**
     * Sends one GET request and returns the answer's body, or null when the request fails. Callers
     * run it off the main thread.
     */
    public static String sendHttpRequest(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(normalizeUrl(url)).openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                return "";
            }
            try (InputStream stream = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = stream.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static String openUrl(String url) {
        return sendHttpRequest(url);
    }

    /** Whether something listens on the helper server's port, i.e. the helper server runs. */
    public boolean isPortBusy() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(serverHost, serverPort), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether the helper server can be reached, so that its /appops and /native calls can be used. */
    public boolean isRemoteEnabled() {
        return isPortBusy();
    }
}
