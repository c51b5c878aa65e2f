package P;

import timber.log.Timber;

// Forwarding class: stands for timber.log.Timber.Forest's static logging call under the first commit's name
// P.k_2 (the message was stripped, only the argument array is left); hands it on to Timber.
public final class k_2 {
    private k_2() {
    }

    /** Timber.d(String, Object...) with the stripped message */
    public static void k(Object... args) {
        Timber.Forest.d(null, args);
    }

    /** Timber.e(String, Object...) with the stripped message */
    public static void O(Object... args) {
        Timber.Forest.e((String) null, args);
    }

    /** Timber.e(String, Object...) with the stripped message */
    public static void o(Object... args) {
        Timber.Forest.e((String) null, args);
    }

    /** Timber.e(String, Object...) with the stripped message */
    public static void Q(Object... args) {
        Timber.Forest.e((String) null, args);
    }

    /** Timber.w(String, Object...) with the stripped message */
    public static void P(Object... args) {
        Timber.Forest.w((String) null, args);
    }

    /** Timber.w(String, Object...) with the stripped message */
    public static void n(Object... args) {
        Timber.Forest.w((String) null, args);
    }
}
