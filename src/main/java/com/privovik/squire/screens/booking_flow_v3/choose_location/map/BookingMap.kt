/*
 * Defines a map screen in an MVU style, where each step yields an Upd that pairs the next State
 * with a set of Effekt values run against Deps. minimizeExpandedMap shows the pattern. Outside
 * callers push Input values into the Inputs shared flow, and SubscribeToInputs turns each one into
 * Msg.HandleInput. Results go back out through ParentListener and GlobalParentListener by way of
 * the NotifyParent and NotifyGlobalParent effects. State is Parcelable. It tracks the map's
 * appearance stages, the loaded shops, the focused shop or position, the geolocation and
 * permission progress, and the "search this area" control.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import android.os.Parcelable
import android.view.ViewGroup
import com.privovik.common.event.Event
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.trymonad.Lce
import com.privovik.features.permissions.PermissionsManager
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.common.LatLonBounds
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.data.features.shops.ShopsRepository
import com.privovik.squire.data.location.GeoLocationProvider
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.ShopsListTransientParceler
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.data.BookingMapArgs
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.data.MapBounds
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfo
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import navigation.Router

object BookingMap {

    // Collapses an expanded map back to its minimized bounds; any other state is left unchanged.
    fun minimizeExpandedMap(state: State) =
        if (state.appearanceState is State.AppearanceState.Expanded) {
            // The copied state keeps every other field, such as shops, focusedShop and
            // permissionRequestState, so only the appearance, the search control and the focus
            // change.
            Upd(
                state.copy(
                    appearanceState = State.AppearanceState.Minimizing(
                        minimizeMap = Event(state.appearanceState.minimizedMapBoundsInWindow)
                    ),
                    searchThisAreaState = SearchThisAreaState.HiddenAlways,
                    focusedGeoLocation = when (val args = state.args) {
                        is BookingMapArgs.AllShops -> state.focusedGeoLocation
                        is BookingMapArgs.JustOneShop -> args.shop.location?.let { Event(it) }
                    },
                ),
                emptySet<Effekt<Deps, Msg>>()
            )
        } else {
            // Any state other than Expanded, including Minimizing itself, comes back unchanged
            // with no effects, so a repeated call does nothing.
            Upd(state, emptySet<Effekt<Deps, Msg>>())
        }

    /**
     * Effects receive this object, either as their lambda argument or as the receiver. Of its
     * parameters, only router has no val, so effects cannot read it.
     */
    class Deps @Inject constructor(
        val args: BookingMapArgs,
        router: Router,
        val inputs: Inputs,
        val parentListener: ParentListener,
        val globalParentListener: GlobalParentListener,

        val chooseLocationShops: BookingChooseLocation.ChooseLocationShops,
        val geoLocationProvider: GeoLocationProvider,
        val permissionsManager: PermissionsManager,
        val shopsRepository: ShopsRepository,
        val locationInfoInputs: BookingMapLocationInfo.Inputs,
        val locationInfoOutputs: BookingMapLocationInfo.Outputs,
        val configProvider: ConfigProvider,
    )

    sealed class Input {

        data class ExpandMapInNewParent(
            val mapUid: String,
            val newParentView: ViewGroup,
        ) : Input()

        object CheckPermissions: Input()
    }

    /**
     * Delegates to a MutableSharedFlow with no replay and no extra buffer. Inputs emitted while
     * nothing is collecting, for example before SubscribeToInputs runs, are dropped. While a
     * collector is active, emit suspends until the value is delivered.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow()

    sealed class Output {
        data class OnLocationSelected(val shop: Shop) : Output()

        object LocationFilterReset : Output()
    }

    fun interface ParentListener {
        fun onOutput(output: Output)
    }

    sealed class GlobalOutput {
        object ShowLocationPermissions : GlobalOutput()
        data class ChangeFragmentContainerToExpandMap(val mapUid: String) : GlobalOutput()
    }

    fun interface GlobalParentListener {
        fun onGlobalOutput(output: GlobalOutput)
    }

    sealed class Msg {

        data class HandleInput(val input: Input) : Msg()
        data class HandleLocationInfoOutput(val output: BookingMapLocationInfo.Output) : Msg()

        object OnMapMoveFinished : Msg()
        object OnMapExpanded : Msg()
        object RequestPermissionForFocusOnUser : Msg()
        object OnFocusOnUserLocationClicked : Msg()
        object OnMapMinimized : Msg()
        object OnSnapshotsPreloaded : Msg()
        object OnBackClicked : Msg()

        data class OnMapClicked(val mapBoundsInWindow: MapBounds) : Msg()
        data class OnMapPositionChanged(val coordinates: LatLon) : Msg()
        data class UserGeoLocationChanged(val geoLocationLce: Lce<LatLon>) : Msg()
        data class FocusOnShop(val shop: Shop) : Msg()
        data class OnShopsChanged(val shops: Lce<List<Shop>>) : Msg()
        data class OnSearchThisAreaClicked(val visibleRegion: LatLonBounds) : Msg()
    }

    class Effects {

        /**
         * The effect suspends for delayInMs before calling the parent. A delay of zero or less
         * returns at once, so the default notifies straight away.
         */
        data class NotifyParent(
            val output: Output,
            val delayInMs: Long = 0L,
        ) : Effekt<Deps, Msg> by Effekt.sideEffect<Deps, Msg>({
            delay(delayInMs)
            it.parentListener.onOutput(output)
        })

        data class NotifyGlobalParent(
            val output: GlobalOutput,
        ) : Effekt<Deps, Msg> by Effekt.sideEffect<Deps, Msg>({
            it.globalParentListener.onGlobalOutput(output)
        })

        /**
         * The effect dispatches nothing itself; loadShops only gets Deps and the filter.
         */
        data class LoadShops(val locationFilter: LocationFilter) : Effekt<Deps, Msg> by Effekt.sideEffect<Deps, Msg>({
            loadShops(it, locationFilter)
        })

        /**
         * Each Msg emitted by the getLastGeoLocation flow is dispatched in turn, and the effect
         * lasts as long as that flow does. Passing false for shouldRequestForPermission is handed
         * straight through to getLastGeoLocation.
         */
        data class GetLastGeoLocation(val shouldRequestForPermission: Boolean = true) : Effekt<Deps, Msg> by Effekt.withDispatch<Deps, Msg>({ dispatch ->
            getLastGeoLocation(this, shouldRequestForPermission).collect { dispatch(it) }
        })

        /**
         * Collecting a shared flow never completes on its own, so this effect keeps running until
         * its coroutine is cancelled.
         */
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt.withDispatch<Deps, Msg>({ dispatch ->
            inputs.collect { dispatch(Msg.HandleInput(it)) }
        })
        object SubscribeToShopsUpdate : Effekt<Deps, Msg> by Effekt.withDispatch<Deps, Msg>({ dispatch ->
            subscribeToShopsUpdate().collect { dispatch(it) }
        })
        /**
         * Each child-screen output is wrapped in HandleLocationInfoOutput, so the same update path
         * that handles this screen's own messages also handles the child's.
         */
        object SubscribeToLocationInfoOutputs : Effekt<Deps, Msg> by Effekt.withDispatch<Deps, Msg>({ dispatch ->
            locationInfoOutputs.collect { dispatch(Msg.HandleLocationInfoOutput(it)) }
        })
        /**
         * A null shop is passed through unchanged to changeShopInLocationInfoChildScreen.
         */
        data class ChangeShopInLocationInfoChildScreen(val shop: Shop?) : Effekt<Deps, Msg> by Effekt.sideEffect<Deps, Msg>({
            changeShopInLocationInfoChildScreen(it, shop)
        })
    }

    /**
     * When the state is parcelled, the shops list is written and read by
     * ShopsListTransientParceler instead of the default List handling.
     */
    @Parcelize
    @TypeParceler<List<Shop>, ShopsListTransientParceler>()
    data class State(
        val uid: String,
        val args: BookingMapArgs,
        val appearanceState: AppearanceState,
        val shops: List<Shop> = emptyList(),
        val focusedShop: Shop? = null,
        val focusedGeoLocation: Event<LatLon>? = null,
        val geoLocationFetchIsInProgress: Boolean = false,
        val showCurrentLocation: Boolean = false,
        val searchThisAreaState: SearchThisAreaState,
        val permissionRequestState: PermissionRequestState = PermissionRequestState.Idle,
    ) : Parcelable {

        // The stages that carry a ViewGroup wrap it in an Event, so a one-time handoff of the view
        // for preloading or expanding travels inside the state. Expanding and Expanded keep the
        // minimized bounds so the map can later be returned there.
        sealed class AppearanceState : Parcelable {

            @Parcelize
            object PreloadingSnapshotsRequested : AppearanceState()

            @Parcelize
            data class PreloadingSnapshots(val preloadSnapshots: Event<out ViewGroup>) : AppearanceState()

            @Parcelize
            object SlidingDown : AppearanceState()

            @Parcelize
            object Minimized : AppearanceState()

            @Parcelize
            data class ExpandingRequested(val minimizedMapBoundsInWindow: MapBounds) : AppearanceState()

            @Parcelize
            data class Expanding(
                val minimizedMapBoundsInWindow: MapBounds,
                val expandMap: Event<out ViewGroup>,
            ) : AppearanceState()

            @Parcelize
            data class Expanded(val minimizedMapBoundsInWindow: MapBounds) : AppearanceState()

            @Parcelize
            data class Minimizing(val minimizeMap: Event<MapBounds>) : AppearanceState()
        }

        // Two values: Idle, which is the default in State, and InProgress.
        sealed class PermissionRequestState : Parcelable {

            @Parcelize
            object Idle : PermissionRequestState()

            @Parcelize
            object InProgress : PermissionRequestState()
        }
    }

    sealed class SearchThisAreaState : Parcelable {

        @Parcelize
        object HiddenAlways : SearchThisAreaState()

        @Parcelize
        object Hidden : SearchThisAreaState()

        /**
         * Both visible variants expose the map location and an isProcessing flag, so readers can
         * check the flag without telling Idle and Processing apart.
         */
        sealed class Visible(open val mapLocation: LatLon) : SearchThisAreaState() {

            abstract val isProcessing: Boolean

            @Parcelize
            data class Idle(override val mapLocation: LatLon) : Visible(mapLocation) {
                /**
                 * This is a getter with no backing field, so there is nothing for Parcelize to
                 * write.
                 */
                override val isProcessing: Boolean
                    get() = false
            }

            @Parcelize
            data class Processing(
                override val mapLocation: LatLon,
                val currentlyVisibleRegion: LatLonBounds,
            ) : Visible(mapLocation) {
                /**
                 * This property has an initializer instead of being a constructor parameter, so
                 * Parcelize does not write it. After restore it is true again from the
                 * initializer.
                 */
                @IgnoredOnParcel
                override val isProcessing: Boolean = true
            }
        }
    }
}
