package dev.talbera.meldalin.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import kotlin.Pair;

/**
 * Run on the main dispatcher by SystemInfoProvider.resolveLocation once a location permission is
 * held: the newest last known location of the device's location providers, as a Pair of latitude
 * and longitude, or null when none is known.
 */
public final class LocationLookupCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SystemInfoProvider provider;

    public LocationLookupCoroutine(SystemInfoProvider provider, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.provider = provider;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LocationLookupCoroutine) create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new LocationLookupCoroutine(this.provider, completion);
    }

    @SuppressLint("MissingPermission")
    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        LocationManager manager = (LocationManager) this.provider.context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String name : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(name);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // This provider needs a permission that isn't held.
            }
        }
        return best == null ? null : new Pair(Double.valueOf(best.getLatitude()), Double.valueOf(best.getLongitude()));
    }
}
