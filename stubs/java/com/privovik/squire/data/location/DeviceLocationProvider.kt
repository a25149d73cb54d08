// Stand-in for the device's location where the app runs without Google Play services (the host
// here), which the fused location client of GeoLocationProviderImpl needs: the position comes from
// the device's LocationManager instead, its last known location and its updates, from whichever
// providers are on. AppModule binds it only when Play services are not available.
package com.privovik.squire.data.location

import android.app.Application
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.common.LatLon
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withTimeoutOrNull

class DeviceLocationProvider @Inject constructor(
    application: Application,
    coroutineScope: CoroutineScope,
) : GeoLocationProvider {

    private val locationManager = application.getSystemService(LocationManager::class.java)!!

    /** The newest last known location of the enabled providers; null when none has one. */
    private fun lastKnown(): Location? = locationManager.getProviders(true)
        .mapNotNull { locationManager.getLastKnownLocation(it) }
        .maxByOrNull { it.time }

    private val locationFlow: SharedFlow<Try<Location>> = callbackFlow {
        lastKnown()?.let { trySend(Try.Success(it)) }
        val listener = LocationListener { trySend(Try.Success(it)) }
        locationManager.getProviders(true).forEach {
            locationManager.requestLocationUpdates(it, 10_000L, 10f, listener, Looper.getMainLooper())
        }
        awaitClose { locationManager.removeUpdates(listener) }
    }.shareIn(coroutineScope, SharingStarted.WhileSubscribed(5_000), replay = 1)

    override fun getLocationFlow(): SharedFlow<Try<Location>> = locationFlow

    /** As GeoLocationProviderImpl's: a failure when no location comes within one update interval. */
    override suspend fun lastLocation(): Try<LatLon> =
        when (val last = lastKnown()?.let { Try.Success(it) } ?: withTimeoutOrNull(10_000L) { locationFlow.first() }
            ?: Try.Failure(NullPointerException("Location is null"))) {
            is Try.Success -> Try.Success(LatLon(latitude = last.value.latitude, longitude = last.value.longitude))
            is Try.Failure -> Try.Failure(last.error)
        }
}
