/*
 * Wraps the fused location provider in one shared stream and a one-shot coordinate lookup. The
 * stream registers a location callback when collection starts, removes it five seconds after the
 * last collector leaves, and replays the newest location to new collectors. The lookup races the
 * cached last-known location against that stream and converts the first result to coordinates.
 */
package com.privovik.squire.data.location

import android.app.Application
import android.location.Location
import android.os.Looper
import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.common.LatLon
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeoutOrNull

class GeoLocationProviderImpl @Inject constructor(
    private val application: Application,
    coroutineScope: CoroutineScope,
) : GeoLocationProvider {
    /**
     * Created on first use, which is the first stream start or lookup, not at construction.
     */
    private val fusedLocationProviderClient = lazy { LocationServices.getFusedLocationProviderClient(application) }

    private val locationRequest = LocationRequest.Builder(
        /* priority = */ LocationRequest.PRIORITY_HIGH_ACCURACY, // the priority of the request
        /* intervalMillis = */ 10000 // the requested interval in milliseconds,
    )
        // The smallest distance in meters the user must be detected from their last location
        // before the device updates their location
        .setMinUpdateDistanceMeters(10f)
        .setGranularity(Granularity.GRANULARITY_PERMISSION_LEVEL)
        .setWaitForAccurateLocation(true)
        .build()

    /**
     * With a replay of one, a collector joining while updates run gets the newest location at
     * once, so the lookup below can finish immediately.
     */
    private val locationFlow: SharedFlow<Try<Location>> = callbackFlow {
        val callback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Only the newest fix of a batch is forwarded; an empty batch sends nothing.
                val location = locationResult.locations.lastOrNull()
                if (location != null) trySend(Try.Success(location))
            }
        }

        fusedLocationProviderClient.value
            .requestLocationUpdates(
                locationRequest,
                callback,
                Looper.getMainLooper()
            )

        // Runs when sharing stops, unregistering the callback so the device stops producing
        // updates.
        awaitClose {
            fusedLocationProviderClient.value.removeLocationUpdates(callback)
        }
    }.shareIn(
        scope = coroutineScope,
        started = SharingStarted.WhileSubscribed(5_000),
        replay = 1
    )

    override fun getLocationFlow(): SharedFlow<Try<Location>> = locationFlow

    /**
     * Returns a failure when the lookup throws or no location arrives within one interval of the
     * live request: the live stream never ends by itself.
     */
    override suspend fun lastLocation(): Try<LatLon> {
        // Whichever comes first: the last known location or a live update
        val last = withTimeoutOrNull(locationRequest.intervalMillis) { merge(
            flow {
                // A lookup error becomes a Failure, and because firstOrNull takes the first
                // element of either kind, it wins the race over later live updates.
                try {
                    val location = fusedLocationProviderClient.value.lastLocation.await()
                    // A missing cached location emits nothing, so with no cache and a first update
                    // after 12 s, the 10 s timeout yields the NullPointerException failure.
                    if (location != null) {
                        emit(Try.Success(location))
                    }
                } catch (e: Exception) {
                    emit(Try.Failure(e))
                }
            },
            locationFlow
        )
            .firstOrNull() }
            ?: Try.Failure(NullPointerException("Location is null"))

        // A Success is reduced to latitude and longitude; a Failure is rebuilt around the same
        // error so its type becomes Try<LatLon>.
        when (last) {
            is Try.Success -> {
                return Try.Success(
                    LatLon(
                        latitude = last.value.latitude,
                        longitude = last.value.longitude
                    )
                )
            }
            is Try.Failure -> {
                return Try.Failure(last.error)
            }
        }
    }
}
