/*
 * Holds its state entirely in the shared SystemInfoProvider, so each tick builds on what earlier
 * ticks left there. A refresh tick estimates media progress, starts a weather fetch when needed,
 * and, if listeners exist, passes a snapshot update to SnapshotUpdateCoroutine.
 */
package dev.talbera.meldalin.util;

import android.content.SharedPreferences;

import java.util.List;

public final class WeatherRefreshTask implements Runnable {

    public final SystemInfoProvider owner;
    public final int phase;

    public WeatherRefreshTask(SystemInfoProvider provider, int phase) {
        this.phase = phase;
        this.owner = provider;
    }

    /** Phase 0 resets the status text; any other phase runs the periodic refresh. */
    @Override
    public final void run() {
        switch (phase) {
            case 0:
                this.owner.fpsText = "0";
                break;
            default:
                SystemInfoProvider provider = this.owner;
                // Live media and a duration of 0 or less are skipped; the clamp below needs a
                // positive duration.
                if (provider.fetchState == 3 && !provider.mediaLive && provider.mediaDuration > 0) {
                    long now = System.currentTimeMillis();
                    long lastSample = provider.mediaStateUpdatedAt;
                    // A first tick with no earlier sample, or a gap over 10 s, asks the sampler
                    // for fresh state; otherwise the position is advanced locally by one second.
                    if (lastSample == 0 || now - lastSample > 10000) {
                        kotlin.jvm.functions.Function0 localSampler = provider.sampler;
                        if (localSampler != null) {
                            localSampler.invoke();
                        }
                    } else {
                        long next = provider.mediaPosition + 1000;
                        // The position is clamped at the duration: 59500 with a duration of 60000
                        // gives 60500, which is stored as 60000.
                        provider.mediaPosition = next > provider.mediaDuration ? provider.mediaDuration : next;
                    }
                    // This is updated on both branches, so the 10 s check measures time since the
                    // previous tick, not since the last real sample.
                    provider.mediaStateUpdatedAt = now;
                }
                // Start a weather fetch unless one is running or the cached data is still fresh
                SystemInfoProvider weatherOwner = this.owner;
                long currentTime = System.currentTimeMillis();
                kotlinx.coroutines.Job weatherJob = weatherOwner.refreshJob;
                // A fetch starts only if no earlier job is still active and either no temperature
                // is cached (weatherTemp is empty) or weatherFetchTime has passed.
                if ((weatherJob == null || !weatherJob.isActive()) && (weatherOwner.weatherTemp.length() <= 0 || currentTime >= weatherOwner.weatherFetchTime)) {
                    SharedPreferences prefs = weatherOwner.prefs;
                    String string = prefs.getString("weather_source", "wttrin");
                    // On a null return these fall back to the same defaults given to getString:
                    // "wttrin" and an empty location.
                    String source = string != null ? string : "wttrin";
                    String string1 = prefs.getString("clock_weather_location", "");
                    String location = string1 != null ? string1 : "";
                    // The returned Job is kept in refreshJob so the next tick's isActive check can
                    // see it.
                    weatherOwner.refreshJob = D4.z_2.v(weatherOwner, null, new WeatherFetchCoroutine(source, location, weatherOwner, null), 3);
                }
                if (!this.owner.listeners.isEmpty()) {
                    SystemInfoProvider listenerOwner = this.owner;
                    boolean secondTick;
                    // secondTick is true on every second tick: the counter goes from 0 to 1
                    // (false), then from 1 to 2 (true), and is reset to 0.
                    if (++listenerOwner.refreshCounter >= 2) {
                        secondTick = true;
                    } else {
                        secondTick = false;
                    }
                    if (secondTick) {
                        listenerOwner.refreshCounter = 0;
                    }
                    SystemSnapshot snapshot = listenerOwner.lastSnapshot;
                    // toList copies the listeners, so later changes to the provider's list do not
                    // affect this dispatch.
                    List list = kotlin.collections.CollectionsKt.toList(listenerOwner.listeners);
                    SystemInfoProvider dispatchOwner = this.owner;
                    kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                    D4.z_2.v(dispatchOwner, kotlinx.coroutines.Dispatchers.getIO(), new SnapshotUpdateCoroutine(dispatchOwner, snapshot, secondTick, list, null), 2);
                }
                break;
        }
    }
}
