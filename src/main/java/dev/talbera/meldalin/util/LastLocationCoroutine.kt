package dev.talbera.meldalin.util

import android.location.Location
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.api.internal.ApiExceptionMapper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun lastLocation(host: OverlayController): Location? {
    return suspendCancellableCoroutine { cont ->
        val builder = GoogleApi.Settings.Builder()
        // The exception mapper must be set before the settings are built from this builder.
        builder.a = ApiExceptionMapper()
        val settings = builder.a()
        val task = FusedLocationProviderClient(host.context, LocationServices.API, Api.ApiOptions.NO_OPTIONS, settings)
            .c()
        // Success resumes with the task's result, which may itself be null.
        task.f { cont.resume(it) }
        // Failure resumes with null instead of throwing, so callers see null for both error and no
        // result.
        task.d { cont.resume(null) }
    }
}
