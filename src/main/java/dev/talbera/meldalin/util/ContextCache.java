package dev.talbera.meldalin.util;

import android.content.Context;

/**
 * The process-wide ContextCache of QuickActionUtils.getContextCache: made once, on first use, for the application
 * context, and kept in instance.
 */
public final class ContextCache {
    public static volatile ContextCache instance;

    public final Context context;

    public ContextCache(Context context) {
        this.context = context;
    }
}
