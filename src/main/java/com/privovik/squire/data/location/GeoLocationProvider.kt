/*
 * Provides device location two ways: a shared stream of location results and a one-shot coordinate
 * lookup wrapped in Try.
 */
package com.privovik.squire.data.location

import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.common.LatLon
import android.location.Location
import kotlinx.coroutines.flow.SharedFlow

interface GeoLocationProvider {
    fun getLocationFlow(): SharedFlow<Try<Location>>
    suspend fun lastLocation(): Try<LatLon>
}
