package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import android.os.Parcelable
import com.privovik.common.external.MapsNavigator
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.trymonad.Lce
import com.privovik.features.permissions.PermissionsManager
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.squire.android.screens.SimpleScreenFactory
import navigation.PermissionsFragmentScreen
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.search.storage.RecentSearch
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.data.features.shops.Address
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.data.features.shops.ShopsRepository
import com.privovik.squire.data.location.GeoLocationProvider
import com.privovik.squire.screens.booking_flow_v3.choose_location.data.BookingChooseLocationFlowArgs
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap
import com.privovik.squire.screens.booking_flow_v3.choose_location.search.LocationSearch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.parcelize.Parcelize
import navigation.Router

/**
 * Location step of the booking flow: lists the brand's shops for the current filter (search,
 * nearby) and tells the parent which shop was chosen. The update lives in
 * [BookingChooseLocationViewModel]; the steps it shares are in [Logic].
 */
object BookingChooseLocation {

    //region State
    @Parcelize
    data class State(
        val args: BookingChooseLocationFlowArgs,
        val locationFilter: LocationFilter = LocationFilter(),
        val shops: List<Shop> = emptyList(),
        val loading: Boolean = true,
        val locationLoading: Boolean = false,
        val selectedShopId: String? = null,
        val shouldShowSearch: Boolean = false,
        val permissionRequestState: PermissionRequestState = PermissionRequestState.Idle,
        val sourcedFromNotification: Boolean = false,
        val filterAppliedEventTracked: Boolean = false,
        val recentSearchesCount: Int = 0,
        val shopsLceMessage: Throwable? = null,
        val removeAll: Boolean = false,
        val cachedShopsCount: Int = 0,
    ) : Parcelable {

        val filter: LocationFilter get() = locationFilter
        val nearby: Boolean get() = locationFilter.nearby
        val isLoading: Boolean get() = loading
        val allShops: List<Shop> get() = shops
        val selectedShop: Shop? get() = shops.find { it.id == selectedShopId }
        val isCheckingNearByLocations: Boolean get() = locationLoading
        val shopsCount: Int get() = shops.size
        val hasSearchedShops: Boolean get() = locationFilter.search != null
        val searchResultsCount: Int get() = shops.size

        /** The map stands above the list unless the last load failed. */
        val shouldShowMap: Boolean get() = shopsLceMessage == null

        enum class PermissionRequestState { Idle, InProgressForNearby }
    }
    //endregion

    //region Msgs
    sealed class Msg {
        data class Input(val input: BookingChooseLocation.Input) : Msg()
        data object OnViewCreated : Msg()
        class OnSearchClosed : Msg()
        data object LoadShops : Msg()
        data object RequestPermissionForNearby : Msg()
        class OnSearchToggled : Msg()
        data class OnGetDirectionsClicked(val shopId: String) : Msg()
        data class OnAboutLocationClicked(val shopId: String) : Msg()
        class OnNearbyToggled : Msg()
        data class OnLocationClicked(val shopId: String) : Msg()
        data class SetNewSearchFilter(val search: RecentSearch?) : Msg()
        data class SetLocationFilterAndLoadShops(val filter: LocationFilter) : Msg()
        data class NearbyGeoLocationChanged(val result: Lce<LatLon>) : Msg()
        data class OnShopsChanged(val shops: Lce<List<Shop>>) : Msg()
        class OnBackClicked : Msg()
        data class BookingMapOutput(val output: BookingMap.Output) : Msg()
        data class LocationSearchOutput(val output: LocationSearch.Output) : Msg()
    }
    //endregion

    //region Inputs
    sealed class Input {
        data class OnLocationSelected(val shopId: String) : Input()
        data object CheckPermissions : Input()
    }

    /** Parent-to-child inputs; callers emit either on this or on [flow]. */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow() {
        val flow: MutableSharedFlow<Input> get() = this
    }

    /**
     * The shops last loaded for the filter, shared with the map: the latest value is replayed to
     * whoever subscribes later.
     */
    class ChooseLocationShops : MutableSharedFlow<Lce<List<Shop>>> by MutableSharedFlow(replay = 1) {
        suspend fun publish(shops: Lce<List<Shop>>) = emit(shops)
    }
    //endregion

    //region Output
    sealed class Output {
        data object ShowLocationPermissions : Output()
        data object BackToPreviousScreen : Output()
        data class LocationsFilteredChanged(val locationFilter: LocationFilter, val locations: List<Shop>) : Output()
        data class LocationSelected(val shop: Shop) : Output()
    }

    interface ParentListener {
        fun onOutput(output: Output)
    }
    //endregion

    //region Effects
    object Effects {
        data class Bootstrap(val args: BookingChooseLocationFlowArgs) :
            Effekt<Deps, Msg> by Effekt({ deps -> bootstrap(deps, args) })

        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt({ deps -> subscribeToInputs(deps) })

        object SubscribeToShopsUpdate : Effekt<Deps, Msg> by Effekt({ deps -> subscribeToShopsUpdate(deps) })

        data class LoadShops(val filter: LocationFilter) : Effekt<Deps, Msg> by Effekt({ deps -> loadShops(deps, filter) })

        /** [force] asks for the location permission when it is missing. */
        data class GetLastGeoLocation(val force: Boolean = true) :
            Effekt<Deps, Msg> by Effekt({ deps -> getLastGeoLocation(deps, force) })

        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt({ deps -> notifyParent(deps, output) })

        data class ProceedWithSelectedShop(val shop: Shop) :
            Effekt<Deps, Msg> by Effekt({ deps -> proceedWithSelectedShop(deps, shop) })

        data class UpdateCachedLocationFilter(val filter: LocationFilter) :
            Effekt<Deps, Msg> by Effekt({ deps -> updateCachedLocationFilter(deps, filter) })

        data class OpenMapNavigatorWithDirections(val latLon: LatLon, val address: Address) :
            Effekt<Deps, Msg> by Effekt({ deps -> openMapNavigatorWithDirections(deps, latLon, address) })
    }
    //endregion

    //region Logic
    object Logic {

        /** Starts listening to the parent and to the shops, then restores or builds the filter. */
        fun initial(args: BookingChooseLocationFlowArgs): Upd<State, Msg, Deps> = Upd(
            State(
                args = args,
                shouldShowSearch = args.openSearchLocation,
                sourcedFromNotification = !args.deepLinkBrandId.isNullOrEmpty(),
            ),
            setOfNotNull(Effects.SubscribeToInputs, Effects.SubscribeToShopsUpdate, Effects.Bootstrap(args), openSearch.takeIf { args.openSearchLocation })
        )

        /** Marks the shop chosen and hands it on; an id not in the list changes nothing. */
        fun selectLocation(state: State, selectedLocationId: String): Upd<State, Msg, Deps> {
            val shop = state.shops.find { it.id == selectedLocationId } ?: return Upd(state)
            return Upd(state.copy(selectedShopId = shop.id), Effects.ProceedWithSelectedShop(shop))
        }

        /** Keeps [filter], stores it and loads the shops for it. */
        fun applyFilter(state: State, filter: LocationFilter): Upd<State, Msg, Deps> = Upd(
            state.copy(locationFilter = filter, loading = true),
            setOf(Effects.UpdateCachedLocationFilter(filter), Effects.LoadShops(filter))
        )

        /** The search screen, opened over the list (in its scrim) on the list's own router. */
        private val openSearch: Effekt<Deps, Msg>
            get() = NavigationEffects.NavigateTo(PermissionsFragmentScreen("LocationSearchFragment", SimpleScreenFactory(10)), false, BookingChooseLocationHandleSearchToggled)

        /**
         * Collapses the search and closes its screen if open; a search in the filter is dropped
         * and the shops reloaded.
         */
        fun closeSearch(state: State): Upd<State, Msg, Deps> {
            val closed = state.copy(shouldShowSearch = false)
            val upd = if (state.locationFilter.search != null) {
                applyFilter(closed, state.locationFilter.copy(search = null))
            } else {
                Upd(closed)
            }
            return if (state.shouldShowSearch) upd.copy(effects = upd.effects + NavigationEffects.Exit(BookingChooseLocationHandleSearchClosed)) else upd
        }

        /** The search button opens the search screen; while a search is open or shown, it closes it. */
        fun toggleSearch(state: State): Upd<State, Msg, Deps> =
            if (state.shouldShowSearch || state.locationFilter.search != null) closeSearch(state)
            else Upd(state.copy(shouldShowSearch = true), openSearch)

        /** Shops came for a nearby filter: the location lookup is over. */
        fun onNearby(state: State): Upd<State, Msg, Deps> = Upd(state.copy(locationLoading = false))
    }
    //endregion

    //region Deps
    class Deps(
        val args: BookingChooseLocationFlowArgs,
        val shopsRepository: ShopsRepository,
        val geoLocationProvider: GeoLocationProvider,
        val parentListener: ParentListener,
        val inputs: Inputs,
        val mapsNavigator: MapsNavigator,
        val router: Router,
        val bookingOverlayRouter: Router,
        val permissionsManager: PermissionsManager,
        val shops: ChooseLocationShops,
        val configProvider: ConfigProvider,
    )
    //endregion
}
