/*
 * Runs the home locations screen as a model-update loop, where each message and the current state
 * give a new state plus a set of effects for the EffektViewModel base to run. Startup reads the
 * stored shop count and asks for bootstrapping and input subscription, while a restored state only
 * subscribes to inputs again. Filter changes go through HomeLocations.updateLocationFilterInRepo,
 * and a shop load ends in ShopsLoaded, which stores the shops and reports to the parent. The
 * parent screen is told of results and navigation through NotifyParent effects, and most user
 * actions also send analytics events. The two logo position flags make sure the parent hears about
 * the first item's logo position at most once until the loaded flag is reset.
 */
package com.privovik.squire.screens.home.locations

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.effects.AnalyticsEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.plusEffects
import com.privovik.mvu.v2.withEffect
import com.privovik.resources.Text
import com.privovik.common.network.SquireException
import timber.log.Timber
import javax.inject.Inject

/**
 * The initial state takes the shop count from storage, so a count can be shown before any load has
 * finished.
 */
class HomeLocationsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: HomeLocations.Deps,
) : EffektViewModel<HomeLocations.State, HomeLocations.Msg, HomeLocations.Deps>(
    init = Upd(
        state = HomeLocations.State(
            shopsCount = deps.shopsCountStorage.getCount(),
        ),
        effects = setOf(
            HomeLocations.Effects.Bootstrap,
            HomeLocations.Effects.SubscribeToInputs,
        )
    ),
    deps = deps,
    savedStateHandle = savedStateHandle,
    restore = { state ->
        withEffect(state, HomeLocations.Effects.SubscribeToInputs)
    },
    update = { message, state ->
        val locationFilter = state.locationFilter
        val logoPositionHandled = state.logoPositionHandled
        val logoPositionLoaded = state.logoPositionLoaded
        when (message) {
            is HomeLocations.Msg.BootstrappingDone -> {
                // Ends bootstrapping without loading anything, unlike BootstrapResult, which also
                // adopts a filter.
                Upd(
                    state = state.copy(
                        bootstrapping = false,
                    ),
                    effects = emptySet()
                )
            }
            is HomeLocations.Msg.BootstrapResult -> {
                // Adopts the bootstrapped filter and starts a load with it, with a delay of 2000,
                // against 0 for the retry after a failed search.
                withEffect(
                    state.copy(
                        bootstrapping = false,
                        locationFilter = message.locationFilter,
                    ),
                    HomeLocations.Effects.LoadShops(
                        filter = message.locationFilter,
                        delay = 2000,
                        forceRefresh = false
                    )
                )
            }
            is HomeLocations.Msg.LoadShops -> {
                // Uses the same load logic as the LoadLocations input.
                HomeLocations.handleLoadShops(state)
            }
            is HomeLocations.Msg.LookUpAppointment -> {
                // The state stays the same, because the parent screen performs the lookup; the
                // analytics event takes its tracker from deps.
                Upd(
                    state = state,
                    effects = setOf(
                        HomeLocations.Effects.NotifyParent(HomeLocations.Output.LookUpAppointment),
                        AnalyticsEffects.SendEvent<HomeLocations.Deps, HomeLocations.Msg>(
                            eventName = "home.locations.lookup"
                        ) { it.analytics },
                    )
                )
            }
            is HomeLocations.Msg.SelectShopForBooking -> {
                // Hands the chosen shop to the parent, and unlike the other user actions it sends
                // no analytics event.
                withEffect(
                    state,
                    HomeLocations.Effects.NotifyParent(
                        output = HomeLocations.Output.SelectShopForBooking(
                            shop = message.shop
                        )
                    )
                )
            }
            is HomeLocations.Msg.ShowMoreLocations -> {
                // The state stays the same, because the parent screen shows the full list of
                // locations.
                Upd(
                    state = state,
                    effects = setOf(
                        HomeLocations.Effects.NotifyParent(HomeLocations.Output.ShowLocations),
                        AnalyticsEffects.SendEvent<HomeLocations.Deps, HomeLocations.Msg>(
                            eventName = "home.locations.show_more"
                        ) { it.analytics },
                    )
                )
            }
            is HomeLocations.Msg.ToggleFilterByNearby -> {
                // Turning nearby on first needs a geo location, which comes back as
                // NearbyGeoLocationChanged; turning it off clears the coordinates at once.
                val upd = if (!locationFilter.nearby) {
                    Upd(
                        state = state,
                        effects = setOf(HomeLocations.Effects.GetLastGeoLocation())
                    )
                } else {
                    // Passes false as the third argument, as the coordinates path does; only
                    // ToggleSearch passes a value that depends on the logo.
                    HomeLocations.updateLocationFilterInRepo(
                        state,
                        locationFilter.copy(coordinates = null, isNearBy = false),
                        false
                    )
                }
                // The analytics event is added on both branches, so it counts toggles in both
                // directions.
                plusEffects(
                    upd,
                    setOf(
                        AnalyticsEffects.SendEvent<HomeLocations.Deps, HomeLocations.Msg>(
                            eventName = "home.locations.toggle_nearby"
                        ) { it.analytics }
                    )
                )
            }
            is HomeLocations.Msg.ToggleSearch -> {
                // A non-null search counts as active. Tapping clears it and applies the filter
                // again, passing true only while no logo position is loaded; with no search
                // active, the parent opens search instead.
                val upd = if (locationFilter.search != null) {
                    HomeLocations.updateLocationFilterInRepo(
                        state,
                        locationFilter.copy(search = null),
                        !logoPositionLoaded
                    )
                } else {
                    withEffect(
                        state,
                        HomeLocations.Effects.NotifyParent(HomeLocations.Output.SearchLocations)
                    )
                }
                plusEffects(
                    upd,
                    setOf(
                        AnalyticsEffects.SendEvent<HomeLocations.Deps, HomeLocations.Msg>(
                            eventName = "home.locations.toggle_search"
                        ) { it.analytics }
                    )
                )
            }
            is HomeLocations.Msg.NearbyGeoLocationChanged -> {
                val geoLocation = message.geoLocation
                val latLon = geoLocation.content
                when {
                    // isLoading is checked first, so while loading only the processing flag is
                    // set, even if coordinates are already present.
                    geoLocation.isLoading -> {
                        Upd(state.copy(nearByLocationProcessing = true), emptySet())
                    }
                    // Coordinates have arrived, so processing stops and a nearby filter with these
                    // coordinates is applied.
                    latLon != null -> {
                        HomeLocations.updateLocationFilterInRepo(
                            state.copy(nearByLocationProcessing = false),
                            locationFilter.copy(
                                coordinates = latLon,
                                isNearBy = true,
                            ),
                            false
                        )
                    }
                    else -> {
                        // The request is no longer loading and has no coordinates, so processing
                        // stops and the filter stays as it was.
                        Upd(state.copy(nearByLocationProcessing = false), emptySet())
                    }
                }
            }
            is HomeLocations.Msg.RequestPermissionForNearby -> {
                // Only one permission request can be pending, so repeated requests are dropped
                // while the state is InProgressForNearby; the CheckPermissions input clears it.
                if (state.permissionRequestState == HomeLocations.State.PermissionRequestState.Idle)
                withEffect(
                    state.copy(permissionRequestState = HomeLocations.State.PermissionRequestState.InProgressForNearby),
                    HomeLocations.Effects.NotifyParent(
                        output = HomeLocations.Output.ShowLocationPermissions
                    )
                 )
                else {
                    Upd(state, emptySet())
                }
            }
            is HomeLocations.Msg.InputReceived -> {
                when (val input = message.input) {
                    is HomeLocations.Input.LoadLocations -> {
                        HomeLocations.handleLoadShops(state)
                    }
                    is HomeLocations.Input.CheckPermissions -> {
                        // Example: Idle, then RequestPermissionForNearby gives
                        // InProgressForNearby, then CheckPermissions returns to Idle and asks for
                        // the last location with fetchFromGps false.
                        when (state.permissionRequestState) {
                            HomeLocations.State.PermissionRequestState.Idle -> {
                                // No request is pending, so the check does nothing.
                                Upd(state, emptySet())
                            }
                            HomeLocations.State.PermissionRequestState.InProgressForNearby -> {
                                withEffect(
                                    state.copy(
                                      permissionRequestState = HomeLocations.State.PermissionRequestState.Idle
                                    ),
                                    HomeLocations.Effects.GetLastGeoLocation(
                                        fetchFromGps = false,
                                    )
                                )
                            }
                        }
                    }
                    is HomeLocations.Input.ResetLoadedLogoPosition -> {
                        Upd(
                            state.copy(logoPositionLoaded = false),
                            emptySet()
                        )
                    }
                    is HomeLocations.Input.LocationsFilteredChanged -> {
                        // Replaces the shops and the filter together without starting a load;
                        // SetLocationFilterWithoutReloading below keeps the current shops.
                        Upd(
                            state = state.copy(
                                shops = input.shops,
                                locationFilter = input.locationFilter,
                            ),
                            effects = emptySet()
                        )
                    }
                    is HomeLocations.Input.SetLocationFilterWithoutReloading -> {
                        Upd(
                            state = state.copy(locationFilter = input.locationFilter),
                            effects = emptySet()
                        )
                    }
                }
            }
            is HomeLocations.Msg.ResetLoadedLogoPosition -> {
                // Has the same effect as the ResetLoadedLogoPosition input, and allows one more
                // logo position report.
                Upd(state.copy(logoPositionLoaded = false), emptySet())
            }
            is HomeLocations.Msg.FixedShopWidthMeasured -> {
                // Stores the measured width.
                Upd(state.copy(fixedShopWidth = message.width), emptySet())
            }
            is HomeLocations.Msg.ShopsLoaded -> {
                // Without a measured logo yet, the parent is told about the logo position without a point
                val logoPositionShown = logoPositionHandled && !logoPositionLoaded

                when (val result = message.result) {
                    is Try.Success -> {
                        val shops = result.value
                        // The count equals the number of shops returned only when the filter has
                        // coordinates, and otherwise it is 0, which replaces the stored count read
                        // at start. For example, 5 shops with coordinates give 5, and without
                        // coordinates give 0.
                        val limitShopsCount = if (locationFilter.coordinates != null) {
                            shops.shops?.size ?: 0
                        } else 0
                        // logoPositionLoaded becomes true once a null position is reported here,
                        // which blocks later FirstItemLogoPositionLoaded reports; a null shop list
                        // becomes empty.
                        Upd(
                            state = state.copy(
                                processing = false,
                                logoPositionLoaded = logoPositionShown || logoPositionLoaded,
                                stateMessage = Text.PlainText(shops.message),
                                shops = shops.shops.orEmpty(),
                                shopsCount = limitShopsCount,
                            ),
                            effects = mutableSetOf<HomeLocations.Effects.NotifyParent>().apply {
                                // LoadedLocations is reported after every successful load, and
                                // LoadedLogoPosition(null) only in the case worked out above.
                                add(HomeLocations.Effects.NotifyParent(HomeLocations.Output.LoadedLocations))
                                if (logoPositionShown) {
                                    add(HomeLocations.Effects.NotifyParent(
                                        HomeLocations.Output.LoadedLogoPosition(
                                            null
                                        )
                                    ))
                                }
                            }
                        )
                    }
                    is Try.Failure -> {
                        val error = result.error
                        Timber.d(error, "Error loading locations")
                        // A 401 HTTP error leaves the whole state as it is, processing included,
                        // and nothing is reported.
                        val unauthorized = (error as? SquireException.HttpException)
                            ?.httpCode == 401
                        when {
                            unauthorized -> {
                                Upd(state, emptySet())
                            }
                            // With no search active, the parent receives the error and processing
                            // stops.
                            locationFilter.search == null -> {
                                withEffect(
                                    state.copy(
                                        processing = false
                                    ),
                                    HomeLocations.Effects.NotifyParent(
                                        HomeLocations.Output.LoadFailed(
                                            error
                                        )
                                    )
                                )
                            }
                            else -> {
                                // A failed search is dropped: the filter without the search is
                                // stored, saved through the effect and loaded again with delay 0,
                                // while processing stays as it was.
                                val filter = locationFilter.copy(
                                    search = null,
                                )
                                val nextState = state.copy(
                                    locationFilter = filter,
                                )
                                Upd(
                                    state = nextState,
                                    effects = setOf(
                                        HomeLocations.Effects.UpdateLocationFilterInRepo(filter),
                                        HomeLocations.Effects.LoadShops(
                                            filter = nextState.locationFilter,
                                            delay = 0,
                                            forceRefresh = false
                                        ),
                                    )
                                )
                            }
                        }
                    }
                }
            }
            is HomeLocations.Msg.FirstItemLogoPositionLoaded -> {
                // Once the position is handled or already loaded, the parent must not hear about
                // it again; only the first report after a reset goes out, and it sets the loaded
                // flag.
                when {
                    logoPositionHandled -> {
                        Upd(state, emptySet())
                    }
                    logoPositionLoaded -> {
                        Upd(state, emptySet())
                    }
                    else -> {
                        Timber.d("setLogoPosition '${message.logoPosition}'")
                        withEffect(
                            state.copy(logoPositionLoaded = true),
                            HomeLocations.Effects.NotifyParent(
                                output = HomeLocations.Output.LoadedLogoPosition(
                                    logoPosition = message.logoPosition
                                )
                            )
                        )
                    }
                }
            }
        }
    },
)
