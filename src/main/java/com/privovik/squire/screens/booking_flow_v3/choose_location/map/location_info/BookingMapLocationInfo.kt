/*
 * Holds the types for the map's location-info screen part: its input and output streams, saved
 * state, messages, injected dependencies and effects. Values emitted to Inputs become
 * InputReceived messages. The device location, once permission is granted, becomes
 * UserLocationChanged messages. SendOutput sends an Output to outside collectors through Outputs,
 * after an optional delay.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info

import android.os.Parcelable
import android.os.SystemClock
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.common.trymonad.Try
import com.privovik.features.permissions.PermissionState
import com.privovik.features.permissions.PermissionsManager
import com.privovik.mvu.v2.CanBeThrottledByTimestamp
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.data.location.GeoLocationProvider
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.BookingAboutLocation
import com.privovik.squire.screens.permissions.FlagshipPermission
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.parcelize.Parcelize
import navigation.Router

object BookingMapLocationInfo {

	/**
	 * Inputs and Outputs are separate classes, so the factory can resolve each by its own class.
	 * Both delegate to a MutableSharedFlow with no replay, so a value emitted while nothing
	 * collects is lost.
	 */
	class Inputs : MutableSharedFlow<Input> by MutableSharedFlow()
	class Outputs : MutableSharedFlow<Output> by MutableSharedFlow()

	sealed class Input {
		data class ChangeShop(val shop: Shop) : Input()
		object ClearShop : Input()
	}

	/**
	 * Parcelable lets the state be written to a Bundle. currentUserLocation is null until a fix
	 * arrives, and again after a failed location read.
	 */
	@Parcelize
	data class State(
		val isFlagship: Boolean,
		val currentUserLocation: LatLon?,
		val shopInfo: BookingAboutLocation.State.ShopInfo?,
	) : Parcelable

	sealed class Output {
		data class OnLocationSelected(val shop: Shop) : Output()
	}

	sealed class Msg {
		data class InputReceived(val input: Input) : Msg()
		data class UserLocationChanged(val location: LatLon?) : Msg()
		/**
		 * createdAt comes from elapsedRealtime, which is monotonic and unaffected by wall-clock
		 * changes, and serves as the timestamp for CanBeThrottledByTimestamp.
		 */
		data class OnChooseConfirmed(override val createdAt: Long = SystemClock.elapsedRealtime()) :
			Msg(), CanBeThrottledByTimestamp
	}

	class Deps @Inject constructor(
		router: Router,
		val inputs: Inputs,
		val outputs: Outputs,
		val geoLocationProvider: GeoLocationProvider,
		val permissionManager: PermissionsManager,
		val activityWatcher: CurrentActivityWatcher,
	)

	internal object Effects {

		object SubscribeToInputs : Effekt<Deps, Msg> by Effekt({ deps ->
			deps.inputs.map { Msg.InputReceived(it) }
		})

		// polls until the location permission is granted, then follows the location updates
		object SubscribeToUserLocationUpdates : Effekt<Deps, Msg> by Effekt({ deps ->
			deps.activityWatcher.currentActivityFlow.flatMapLatest { activity ->
				if (activity == null) return@flatMapLatest emptyFlow<Msg>()
				// flatMapLatest cancels this block, including this wait loop, whenever a new
				// activity is emitted. A null activity stops earlier location updates and emits
				// nothing.
				while (deps.permissionManager.getPermissionState(FlagshipPermission.LOCATION) != PermissionState.GRANTED) {
					delay(1000)
				}
				// A failed read still yields a message, carrying null, so the stored location is
				// cleared rather than kept stale.
				deps.geoLocationProvider.getLocationFlow().mapNotNull { maybeLatLon ->
					when (maybeLatLon) {
						is Try.Success -> Msg.UserLocationChanged(
							maybeLatLon.value.run { LatLon(latitude, longitude) }
						)
						is Try.Failure -> Msg.UserLocationChanged(null)
					}
				}
			}
		})

		/**
		 * A delayInMillis of 0 emits at once. As a data class, two SendOutput values with equal
		 * output and delay compare equal.
		 */
		data class SendOutput(val output: Output, val delayInMillis: Long = 0) :
			Effekt<Deps, Msg> by Effekt.sideEffect().invoke({ deps ->
				delay(delayInMillis)
				// Without a buffer, emit suspends until every current collector has taken the
				// value.
				deps.outputs.emit(output)
			})
	}
}
