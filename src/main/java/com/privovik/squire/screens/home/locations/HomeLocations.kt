package com.privovik.squire.screens.home.locations

import android.graphics.Point
import com.privovik.common.analytics.AnalyticsService
import com.privovik.common.trymonad.Lce
import com.privovik.common.trymonad.Try
import com.privovik.features.permissions.PermissionsManager
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.resources.Text
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.data.features.shops.HomeShops
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.data.features.shops.ShopsRepository
import com.privovik.squire.data.location.GeoLocationProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The home screen's list of the brand's shops, with the nearby toggle and the location search
 * button; what it can't handle itself goes to its parent as an [Output].
 */
object HomeLocations {

    class Deps @Inject constructor(
        val shopsRepository: ShopsRepository,
        val shopsCountStorage: ShopsCountStorage,
        val analytics: AnalyticsService,
        val permissions: PermissionsManager,
        val geoLocationProvider: GeoLocationProvider,
        inputs: Inputs,
        val parentListener: ParentListener,
    ) {
        val inputs: Flow<Input> = inputs.flow
    }

    /**
     * The parent's channel into this screen; the parent and the screen share one instance.
     */
    class Inputs @Inject constructor() {
        val flow = MutableSharedFlow<Input>(extraBufferCapacity = 16)
    }

    interface ParentListener {
        fun onHomeLocationsOutput(output: Output)
    }

    data class State(
        val shopsCount: Int? = null,
        val bootstrapping: Boolean = true,
        val processing: Boolean = true,
        val locationFilter: LocationFilter = LocationFilter(),
        val stateMessage: Text = HomeLocationsMapper.welcomePlainText,
        val shops: List<Shop> = emptyList(),
        val nearByLocationProcessing: Boolean = false,
        val permissionRequestState: PermissionRequestState = PermissionRequestState.Idle,
        val logoPositionHandled: Boolean = false,
        val logoPositionLoaded: Boolean = false,
        val fixedShopWidth: Int? = null,
    ) {
        enum class PermissionRequestState { Idle, InProgressForNearby }

        /** The nearby toggle and the search button show once the saved filter is read. */
        val showNearbyButton: Boolean get() = !bootstrapping
        val showLocationsSearchButton: Boolean get() = !bootstrapping

        /** The list ends with a card that opens every location, once there are shops. */
        val showMoreShops: Boolean get() = shops.isNotEmpty()

        val searchState: LocationsSearchState
            get() = locationFilter.search?.let { LocationsSearchState.SearchFilterEnabled(it.searchText) }
                ?: LocationsSearchState.Default

        /** Shops found near the customer show their distance. */
        val localMode: Boolean get() = locationFilter.nearby
    }

    sealed class Msg {
        object BootstrappingDone : Msg()
        data class BootstrapResult(val locationFilter: LocationFilter) : Msg()
        object LoadShops : Msg()
        object LookUpAppointment : Msg()
        data class SelectShopForBooking(val shop: Shop) : Msg()
        class ShowMoreLocations : Msg()
        object ToggleFilterByNearby : Msg()
        object ToggleSearch : Msg()
        data class NearbyGeoLocationChanged(val geoLocation: Lce<LatLon>) : Msg()
        object RequestPermissionForNearby : Msg()
        data class InputReceived(val input: Input) : Msg()
        object ResetLoadedLogoPosition : Msg()
        data class FixedShopWidthMeasured(val width: Int) : Msg()
        data class ShopsLoaded(val result: Try<HomeShops>) : Msg()
        data class FirstItemLogoPositionLoaded(val logoPosition: Point?) : Msg()
    }

    sealed class Input {
        object LoadLocations : Input()
        object CheckPermissions : Input()
        object ResetLoadedLogoPosition : Input()
        data class LocationsFilteredChanged(val shops: List<Shop>, val locationFilter: LocationFilter) : Input()
        data class SetLocationFilterWithoutReloading(val locationFilter: LocationFilter) : Input()
    }

    sealed class Output {
        object LookUpAppointment : Output()
        object ShowLocations : Output()
        object SearchLocations : Output()
        object LoadedLocations : Output()
        object ShowLocationPermissions : Output()
        data class SelectShopForBooking(val shop: Shop) : Output()
        data class LoadedLogoPosition(val logoPosition: Point?) : Output()
        data class LoadFailed(val error: Throwable) : Output()
    }

    object Effects {
        object Bootstrap : Effekt<Deps, Msg> by Effekt({ deps -> bootstrapEffect(deps) })

        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt({ deps -> subscribeToInputsEffect(deps) })

        data class LoadShops(
            val filter: LocationFilter,
            val delay: Long,
            val forceRefresh: Boolean,
        ) : Effekt<Deps, Msg> by Effekt({ deps -> loadShopsEffect(deps, delay, filter) })

        data class NotifyParent(
            val output: Output,
            val delay: Long = 0,
        ) : Effekt<Deps, Msg> by Effekt({ deps -> notifyParentEffect(deps, delay, output) })

        /**
         * Without the permission, only a lookup from the GPS asks for it.
         */
        data class GetLastGeoLocation(
            val fetchFromGps: Boolean = true,
        ) : Effekt<Deps, Msg> by Effekt({ deps -> getLastGeoLocationEffect(deps, fetchFromGps) })

        data class UpdateLocationFilterInRepo(
            val filter: LocationFilter,
        ) : Effekt<Deps, Msg> by Effekt({ deps -> updateLocationFilterInRepoEffect(deps, filter) })
    }

    /**
     * Loads the shops for the current filter at once, showing progress meanwhile.
     */
    fun handleLoadShops(state: State): Upd<State, Msg, Deps> = Upd(
        state.copy(processing = true),
        Effects.LoadShops(filter = state.locationFilter, delay = 0, forceRefresh = true)
    )

    /**
     * Keeps [filter], stores it and loads the shops for it; [logoPositionHandled] tells the next
     * load to report the logo position without a point.
     */
    fun updateLocationFilterInRepo(
        state: State,
        filter: LocationFilter,
        logoPositionHandled: Boolean,
    ): Upd<State, Msg, Deps> = Upd(
        state.copy(locationFilter = filter, processing = true, logoPositionHandled = logoPositionHandled),
        setOf(
            Effects.UpdateLocationFilterInRepo(filter),
            Effects.LoadShops(filter = filter, delay = 0, forceRefresh = true),
        )
    )
}
