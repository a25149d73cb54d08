/*
 * Drives the booking choose-location screen: one reducer turns each message into an Upd, meaning
 * new state plus a set of effects, with no side effects of its own. Messages come from the
 * fragment, from the map and search children through the two listener callbacks, and from effect
 * results such as loaded shops and geo locations. Shared state includes the location filter, the
 * shop list, loading flags and the permission request state. The nearby flow needs a fixed order:
 * a permission request sets InProgressForNearby and tells the parent, a later CheckPermissions
 * asks for the last geo location, and its result is written into the filter as coordinates.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.fold
import com.privovik.common.utils.AssertionException
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffects
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.data.BookingAboutLocationArgs
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation.Deps
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation.Effects
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation.Input
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation.Logic
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation.Output
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation.State
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation.State.PermissionRequestState
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap
import com.privovik.squire.screens.booking_flow_v3.choose_location.search.LocationSearch
import javax.inject.Inject
import logging.ErrorLogger

/**
 * Also implements the search and map parent listeners, so child outputs enter the same reducer as
 * every other message.
 */
class BookingChooseLocationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Deps,
) : EffektViewModel<State, Msg, Deps>(
    Logic.initial(deps.args),
    { Logic.initial(deps.args) },
    { msg, state ->
        val filter = state.locationFilter
        
        when (msg) {
            is Msg.BookingMapOutput -> {
                when (val output = msg.output) {
                    is BookingMap.Output.OnLocationSelected -> {
                        // Map selection, list selection and a click on a location all end in
                        // Logic.selectLocation, so selection behaves the same whatever its source.
                        Logic.selectLocation(
                            state = state,
                            selectedLocationId = output.shop.id
                        )
                    }
                    is BookingMap.Output.LocationFilterReset -> {
                        // Puts back a default LocationFilter with no effects, so the reset alone
                        // does not load shops.
                        Upd(
                            state.copy(locationFilter = LocationFilter()),
                            emptySet()
                        )
                    }
                }
            }
            is Msg.Input -> when(msg.input) {
                is Input.OnLocationSelected -> {
                    Logic.selectLocation(
                        state = state,
                        selectedLocationId = msg.input.shopId
                    )
                }
                
                Input.CheckPermissions -> {
                    // a pending nearby request continues with fetching the last location
                    when (state.permissionRequestState) {
                        // With no request pending, a permission check changes nothing.
                        PermissionRequestState.Idle -> {
                            Upd(state, emptySet())
                        }

                        PermissionRequestState.InProgressForNearby -> {
                            // The state goes back to Idle in the same update that asks for the
                            // location, so a second CheckPermissions cannot ask for it again.
                            state
                                .copy(permissionRequestState = PermissionRequestState.Idle)
                                .withEffects(Effects.GetLastGeoLocation(force = false))
                        }
                    }
                }
            }

            Msg.OnViewCreated -> {
                Upd(
                    state.copy(
                        filterAppliedEventTracked = false,
                    ),
                    emptySet()
                )
            }

            is Msg.OnSearchClosed -> {
                Logic.closeSearch(
                    state = state,
                )
            }
            
            is Msg.LoadShops -> {
                // The current filter is sent unchanged with the LoadShops effect, and the loading
                // flag is set until OnShopsChanged clears it.
                state
                    .copy(loading = true)
                    .withEffects(
                        Effects.LoadShops(filter)
                    )
            }

            is Msg.RequestPermissionForNearby -> {
                // only one permission request at a time
                if (state.permissionRequestState == PermissionRequestState.Idle) {
                    // The parent shows the permission prompt; the flow continues only when a later
                    // CheckPermissions finds this InProgressForNearby state.
                    state
                        .copy(permissionRequestState = PermissionRequestState.InProgressForNearby)
                        .withEffects(
                            Effects.NotifyParent(
                                output = Output.ShowLocationPermissions
                            )
                        )
                } else {
                    // A request that is already pending makes this message a no-op.
                    Upd(state, emptySet())
                }
            }

            is Msg.OnSearchToggled -> {
                Logic.toggleSearch(
                    state = state,
                )
            }
            
            is Msg.OnGetDirectionsClicked -> {
                // The shop id may not be in the current list, for example after the shops were
                // reloaded, or have no location. That case is logged and the message is dropped.
                val shop = state.shops.find { it.id == msg.shopId }
                val latLon = shop?.location
                // Directions need both a shop found by id and a non-null location on that shop.
                if (shop != null && latLon != null) {
                    state.withEffects(
                        Effects.OpenMapNavigatorWithDirections(latLon, shop.address)
                    )
                } else {
                    ErrorLogger.logError(AssertionException("Failed requirement"))
                    Upd(state, emptySet())
                }
            }

            is Msg.OnAboutLocationClicked -> {
                val shop = state.shops.find { it.id == msg.shopId }
                if (shop != null) {
                    // The found shop is passed whole in the about-screen arguments.
                    val aboutRoute = Screens.BookingV3.ChooseLocation.aboutLocation(BookingAboutLocationArgs(shop = shop))
                    state.withEffects(
                        NavigationEffects.NavigateTo(aboutRoute, routerProvider = BookingChooseLocationHandleOnAboutLocationClicked)
                    )
                } else {
                    ErrorLogger.logError(AssertionException("Failed requirement"))
                    Upd(state, emptySet())
                }
            }

            is Msg.OnNearbyToggled -> {
                val hasFilterLocationRadius = filter.nearby
                // Cases are checked in order: coming from a notification exits the screen whatever
                // the nearby flag is and clears the source flag; otherwise an active nearby filter
                // is switched off, and an inactive one starts a location request.
                when {
                    state.sourcedFromNotification -> {
                        state
                            .copy(sourcedFromNotification = false)
                            .withEffects(
                                NavigationEffects.Exit(BookingChooseLocationHandleNearbyToggled)
                            )
                    }
                    hasFilterLocationRadius -> {
                        // Turning nearby off clears the coordinates as well, so no stale position
                        // stays in the filter.
                        Logic.applyFilter(
                            state = state,
                            filter = filter.copy(coordinates = null, isNearBy = false)
                        )
                    }
                    else -> {
                        // Uses the default force argument, unlike the permission path, which
                        // passes force = false.
                        state.withEffects(
                            Effects.GetLastGeoLocation()
                        )
                    }
                }
            }

            is Msg.OnLocationClicked -> {
                Logic.selectLocation(
                    state = state,
                    selectedLocationId = msg.shopId
                )
            }
            
            is Msg.SetNewSearchFilter -> {
                // Only the search text is replaced; coordinates and the nearby flag stay as they
                // are.
                Logic.applyFilter(
                    state = state,
                    filter = filter.copy(search = msg.search)
                )
            }

            is Msg.SetLocationFilterAndLoadShops -> {
                // The incoming filter replaces the current one completely.
                Logic.applyFilter(
                    state = state,
                    filter = msg.filter
                )
            }

            is Msg.NearbyGeoLocationChanged -> {
                val location = msg.result.content
                when {
                    // A result that is still loading only sets the location spinner flag.
                    msg.result.isLoading -> {
                        Upd(
                            state.copy(locationLoading = true),
                            emptySet()
                        )
                    }
                    location != null -> {
                        // successfully got the last geo location
                        Logic.applyFilter(
                            state = state.copy(locationLoading = false),
                            filter = filter.copy(
                                coordinates = location,
                                isNearBy = true
                            )
                        )
                    }
                    else -> {
                        // A result that has finished without content clears the spinner and leaves
                        // the filter unchanged.
                        Upd(
                            state.copy(locationLoading = false),
                            emptySet()
                        )
                    }
                }
            }

            is Msg.LocationSearchOutput -> when (val output = msg.output) {
                is LocationSearch.Output.InitDoneWithRecentSearches -> {
                    // Only the number of recent searches is kept, not the entries.
                    Upd(
                        state.copy(recentSearchesCount = output.recentSearches.size),
                        emptySet()
                    )
                }

                is LocationSearch.Output.SelectedSearch -> {
                    // The search is hidden and the chosen recent search goes into the filter. An
                    // Exit navigation effect is then added at the front of the effects that
                    // applyFilter returned, which puts it first in the set's iteration order.
                    Logic.applyFilter(
                        state = state.copy(shouldShowSearch = false),
                        filter = filter.copy(search = output.recentSearch)
                    ).let { upd ->
                        upd.copy(
                            effects = setOf(
                                NavigationEffects.Exit<Deps, Msg>(BookingChooseLocationHandleSearchOutputNewEffects),
                            ) + upd.effects
                        )
                    }
                }
                is LocationSearch.Output.Close -> { // search close
                    Logic.closeSearch(
                        state = state
                    )
                }
            }

            is Msg.OnShopsChanged -> {
                // Both result handlers are built from a state with loading cleared, while the
                // third branch keeps loading set to true.
                msg.shops.fold(
                    BookingChooseLocationHandleOnShopsChanged(state.copy(loading = false)),
                    BookingChooseLocationHandleOnShopsChangedError(state.copy(loading = false)),
                    { Upd(state.copy(loading = true), emptySet()) },
                )
            }

            is Msg.OnBackClicked -> {
                // State is unchanged; the parent decides how to go back.
                Upd(
                    state,
                    setOf(
                        Effects.NotifyParent(
                            output = Output.BackToPreviousScreen
                        )
                    )
                )
            }
        }
    },
    deps,
    savedStateHandle,
), LocationSearch.ParentListener,
    BookingMap.ParentListener
{

    override fun onOutput(output: BookingMap.Output) {
        // Wraps the map output in a message so it goes through the reducer rather than being
        // handled here.
        dispatch(Msg.BookingMapOutput(output))
    }

    override fun onOutput(output: LocationSearch.Output) {
        // Like the map overload, this wraps the search output in a message for the reducer.
        dispatch(Msg.LocationSearchOutput(output))
    }

    // Called by the fragment on each view creation, so the tracked flag is reset.
    fun onViewCreated() {
        dispatch(Msg.OnViewCreated)
    }
}
