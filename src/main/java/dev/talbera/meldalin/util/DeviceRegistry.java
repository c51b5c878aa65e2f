package dev.talbera.meldalin.util;

import android.content.Context;

/**
 * The process-wide DeviceRegistry of QuickActionUtils.getDeviceRegistry: made once, on first use, for the application
 * context, and kept in instance.
 */
public final class DeviceRegistry {
    public static volatile DeviceRegistry instance;

    public final Context context;

    public DeviceRegistry(Context context) {
        this.context = context;
    }
}
