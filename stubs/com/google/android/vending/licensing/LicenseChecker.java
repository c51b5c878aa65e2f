// Stand-in for Google Play's licence check. The licence server can't be had here, so every check is
// refused: the callback always hears dontAllow(NOT_LICENSED), on the main thread, as the real checker
// answers. Nothing here can make it allow.
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class LicenseChecker {
    /** The reason the server gives for a refusal. */
    public static final int NOT_LICENSED = 0x0231;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public LicenseChecker(Context context) {
    }

    public void checkAccess(LicenseCheckerCallback callback) {
        handler.post(() -> callback.dontAllow(NOT_LICENSED));
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
