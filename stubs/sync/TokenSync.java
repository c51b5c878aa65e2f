package sync;

import android.content.Context;

/**
 * Stand-in for the pairing server's token registration (a server that can't be had here): it accepts the device's
 * messaging token and pairing secret and sends nothing.
 */
public final class TokenSync {
    private TokenSync() {}

    public static void register(Context context, Object listener, String token, String secret) {
    }
}
