package shizuku;

import android.os.IBinder;

// Stand-in for rikka.shizuku.Shizuku (the Shizuku client library, not served here) under the first commit's name
// shizuku.ShizukuClient. Shizuku's server is a device-side service that can't be had here: no binder is ever
// received, so the permission check and process creation fail as the real client does without a server.
public final class ShizukuClient {
    /** The server's binder; stays null (no Shizuku server on this machine). */
    public static IBinder binder;

    private ShizukuClient() {
    }

    /** Shizuku.checkSelfPermission(): throws while no binder was received, else denied (0 would be granted). */
    public static int checkPermission() {
        if (binder == null) {
            throw new IllegalStateException("binder haven't been received");
        }
        return -1;
    }

    /** Shizuku.getVersion(): the server's version; throws while no binder was received. */
    public static int version() {
        if (binder == null) {
            throw new IllegalStateException("binder haven't been received");
        }
        return 0;
    }

    /** Shizuku.newProcess(cmd, env, dir), private in the library; the app reaches it by reflection as "d". */
    private static Process d(String[] cmd, String[] env, String dir) {
        if (binder == null) {
            throw new IllegalStateException("binder haven't been received");
        }
        return null;
    }
}
