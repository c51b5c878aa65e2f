package dev.talbera.meldalin.util;

import android.content.Context;

/**
 * The process-wide SharedState of QuickActionUtils.getSharedState: made once, on first use, for the application
 * context, and kept in instance.
 */
public final class SharedState {
    public static volatile SharedState instance;

    public final Context context;

    public SharedState(Context context) {
        this.context = context;
    }
}
