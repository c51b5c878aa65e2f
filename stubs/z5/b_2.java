package z5;

import timber.log.Timber;

// Forwarding class: stands for timber.log.Timber in the first commit's name z5.b_2 (TcpClient's logger);
// hands each member on to Timber.Forest.
public final class b_2 {
    private b_2() {
    }

    /** Timber.Forest.d(message) */
    public static void a(String message) {
        Timber.Forest.d(message, new Object[0]);
    }

    /** Timber.Forest.e(t, message) */
    public static void b(String message, Throwable t) {
        Timber.Forest.e(t, message, new Object[0]);
    }
}
