/*
 * Registered as component callbacks, it resets the SystemInfoProvider's cached time and date
 * patterns to empty and their formats to null on every configuration change. Low-memory and trim
 * callbacks do nothing.
 */
package dev.talbera.meldalin.util;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

public final class ConfigChangeCallbacks implements ComponentCallbacks2 {
    public final SystemInfoProvider owner;

    public ConfigChangeCallbacks(SystemInfoProvider systemInfoProvider) {
        this.owner = systemInfoProvider;
    }

    @Override // android.content.ComponentCallbacks
    public final void onConfigurationChanged(Configuration configuration) {
        SystemInfoProvider systemInfoProvider = this.owner;
        // Each cached pattern is reset together with its matching format object, time first, then
        // date.
        systemInfoProvider.lastTimePattern = "";
        systemInfoProvider.timeFormat = null;
        systemInfoProvider.lastDatePattern = "";
        systemInfoProvider.dateFormat = null;
    }

    @Override // android.content.ComponentCallbacks
    public final void onLowMemory() {
    }

    @Override // android.content.ComponentCallbacks2
    public final void onTrimMemory(int level) {
    }
}
