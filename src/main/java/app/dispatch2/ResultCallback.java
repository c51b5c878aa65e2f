package app.dispatch2;

import android.content.Context;

/**
 * The event router of the process (SingletonProvider.getEventRouter): one instance, made on first
 * use, that keeps the application context.
 */
public final class ResultCallback {
    public static volatile ResultCallback instance;
    /** The provider that makes the one instance. */
    public static final SingletonProvider dispatcher = new SingletonProvider();

    public final Context context;

    public ResultCallback(Context context) {
        this.context = context;
    }
}
