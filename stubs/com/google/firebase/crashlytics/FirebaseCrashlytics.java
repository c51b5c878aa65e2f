// Stand-in for Firebase Crashlytics (an outside crash-reporting service that can't be had here): it
// accepts the calls the app makes and reports nothing anywhere.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
    }

    public void setCustomKey(String key, String value) {
    }
}
