/*
 * Wraps the fused location provider's last known location in a suspend call, resuming with that
 * location or with null on failure.
 */
package dev.talbera.meldalin.util

import app.dispatch2.OverlayController
import android.location.Location
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun lastLocation(host: OverlayController): Location? {
    return suspendCancellableCoroutine { cont ->
        // The client is the one LocationServices builds with the default exception mapper.
        val task = LocationServices.getFusedLocationProviderClient(host.context)
            .lastLocation
        // A successful task may still carry null when no location is cached.
        task.addOnSuccessListener { cont.resume(it) }
        task.addOnFailureListener { cont.resume(null) }
    }
}
