package dev.talbera.meldalin.util

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The coordinates the weather is fetched for, as a Pair of latitude and longitude: [location] itself
 * when it reads "latitude, longitude", else the device's last known location; null without a
 * location permission or a known location. Suspends through SystemInfoProvider.resolveLocation.
 */
suspend fun SystemInfoProvider.fetchLocation(location: String): Pair<*, *>? =
    suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
        SystemInfoProvider.resolveLocation(this, location, LocationResultContinuation(cont))
    } as Pair<*, *>?
