package viewtree;

import timber.log.Timber;

// Forwarding class: stands for viewtree.ViewTreeHelper in the first commit's names, a logging call whose message
// was stripped (getStatus() / getStatus(detail)); hands the remaining arguments on to Timber.d.
public final class ViewTreeHelper {
    private ViewTreeHelper() {
    }

    /** Timber.d(null, args) */
    public static void getStatus(Object... args) {
        Timber.Forest.d((String) null, args);
    }
}
