/*
 * Drives a booking map screen as a message-to-update state machine: `initialUpd` builds the first
 * state, and `handleMsg` turns each message plus the current state into a new state and a set of
 * effects. The state tracks how the map is shown (minimized, being expanded, expanded, minimizing,
 * sliding down, preloading snapshots), which shop is focused, the "search this area" button, and
 * whether a location permission request is pending. Both a fresh start and a restore issue the
 * same three subscriptions (shops, inputs, location-info outputs), so every message source is
 * reconnected either way. After each message, `handleMsg` adds one more effect that keeps the
 * location-info child screen showing the focused shop while the map is expanded, and clears it
 * when the map leaves that state.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.event.Event
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.fold
import com.privovik.common.utils.AssertionException
import com.privovik.features.permissions.PermissionState
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.upd
import com.privovik.mvu.v2.with
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap.Input.ExpandMapInNewParent
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap.State
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.data.BookingMapArgs
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfo
import com.privovik.squire.screens.permissions.FlagshipPermission
import reporting.ErrorReporter
import java.util.UUID
import javax.inject.Inject

/**
 * A restored state is used as is, with only the three subscriptions issued again, so uid,
 * appearance, focus and permission flag survive while their data streams are re-attached.
 */
class BookingMapViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: BookingMap.Deps,
) : EffektViewModel<BookingMap.State, BookingMap.Msg, BookingMap.Deps>(
    init = initialUpd(deps),
    restore = { restoredState ->
        Upd(
            restoredState,
            setOf(
                BookingMap.Effects.SubscribeToShopsUpdate,
                BookingMap.Effects.SubscribeToInputs,
                BookingMap.Effects.SubscribeToLocationInfoOutputs
            )
        )
    },
    update = { msg, state -> handleMsg(msg, state) },
    deps = deps,
    savedStateHandle = savedStateHandle
) {

    companion object {
        /**
         * Builds the first update for a new instance; everything here runs once, at construction,
         * through the `init` argument.
         */
        private fun initialUpd(deps: BookingMap.Deps): Upd<BookingMap.State, BookingMap.Msg, BookingMap.Deps> {
            // A random id per instance; `ExpandMapInNewParent` inputs are applied only when their
            // `mapUid` equals it, so inputs aimed at another map are ignored.
            val uid = UUID.randomUUID().toString()
            val args = deps.args
            // With all shops the button starts hidden but may appear after the map moves; with one
            // shop it uses `HiddenAlways`, which `OnMapPositionChanged` never leaves.
            val searchThisAreaState = when (args) {
                is BookingMapArgs.AllShops -> BookingMap.SearchThisAreaState.Hidden
                is BookingMapArgs.JustOneShop -> BookingMap.SearchThisAreaState.HiddenAlways
            }
            // Read once when the state is created; later permission grants do not update
            // `showCurrentLocation` anywhere in this reducer.
            val isLocationPermissionGranted =
                deps.permissionsManager.getPermissionState(FlagshipPermission.LOCATION) == PermissionState.GRANTED
            val state = BookingMap.State(
                uid = uid,
                args = args,
                appearanceState = State.AppearanceState.Minimized,
                showCurrentLocation = isLocationPermissionGranted,
                searchThisAreaState = searchThisAreaState
            )
            return Upd(
                state,
                setOf(
                    BookingMap.Effects.SubscribeToShopsUpdate,
                    BookingMap.Effects.SubscribeToInputs,
                    BookingMap.Effects.SubscribeToLocationInfoOutputs
                )
            )
        }

        /**
         * Pure reducer: it reads the old state and the message, builds the step's update in one
         * `when`, and then computes the child-screen sync effect by comparing the old and new
         * appearance and focus.
         */
        private fun handleMsg(msg: BookingMap.Msg, state: BookingMap.State): Upd<BookingMap.State, BookingMap.Msg, BookingMap.Deps> {
            // Stays empty unless the post-step check below decides the location-info child needs a
            // new shop.
            var extraEffects: Set<Effekt<BookingMap.Deps, BookingMap.Msg>> = setOf()
            val uid = state.uid
            val args = state.args
            val appearanceState = state.appearanceState
            // Kept from before the step so the post-step check can detect a focus change, and so a
            // reloaded shop list can find the same shop again by id.
            val focusedShopBeforeTransition = state.focusedShop
            val searchThisAreaState = state.searchThisAreaState
            val permissionRequestState = state.permissionRequestState

            val upd: Upd<BookingMap.State, BookingMap.Msg, BookingMap.Deps> = when(msg) {
                is BookingMap.Msg.HandleInput -> {
                    when(val input = msg.input) {
                        is ExpandMapInNewParent -> {
                            // Input addressed to this map's uid only; for example, another map
                            // instance's expand request falls to the else branch and leaves this
                            // state untouched.
                            if (uid == input.mapUid) {
                                // The parent is expected to send this input only after this map
                                // asked for it through `OnMapClicked` or `OnMapMoveFinished`; in
                                // any other state it is reported and dropped.
                                if (appearanceState !is State.AppearanceState.ExpandingRequested &&
                                    appearanceState !is State.AppearanceState.PreloadingSnapshotsRequested
                                ) {
                                    ErrorReporter.report(AssertionException("Failed requirement"))
                                    Upd(state, emptySet())
                                } else {
                                    val newParentView = input.newParentView
                                    // `ExpandingRequested` moves to `Expanding`, carrying the
                                    // minimized bounds and resetting focus (the one shop for
                                    // `JustOneShop`, none otherwise) and the search button. The
                                    // other allowed state, `PreloadingSnapshotsRequested`, moves
                                    // to `PreloadingSnapshots` with the new parent wrapped in an
                                    // `Event`.
                                    when (appearanceState) {
                                        is State.AppearanceState.ExpandingRequested -> Upd(
                                            state.copy(
                                                appearanceState = State.AppearanceState.Expanding(
                                                    minimizedMapBoundsInWindow = appearanceState.minimizedMapBoundsInWindow,
                                                    expandMap = Event(newParentView)
                                                ),
                                                focusedShop = when (args) {
                                                    is BookingMapArgs.AllShops -> null
                                                    is BookingMapArgs.JustOneShop -> args.shop
                                                },
                                                searchThisAreaState = when (args) {
                                                    is BookingMapArgs.AllShops -> BookingMap.SearchThisAreaState.Hidden
                                                    is BookingMapArgs.JustOneShop -> BookingMap.SearchThisAreaState.HiddenAlways
                                                }
                                            ),
                                            emptySet()
                                        )

                                        else -> Upd(
                                            state.copy(
                                                appearanceState = State.AppearanceState.PreloadingSnapshots(
                                                    preloadSnapshots = Event(newParentView)
                                                )
                                            ),
                                            emptySet()
                                        )
                                    }
                                }
                            }
                            else {
                                // Input for a different map uid; nothing changes.
                                Upd(state, emptySet())
                            }
                        }
                        is BookingMap.Input.CheckPermissions -> {
                            // Acts only after `RequestPermissionForFocusOnUser` has set
                            // `InProgress`: it returns to `Idle` and fetches the location without
                            // asking for the permission again, so a repeat check with no pending
                            // request does nothing.
                            when(permissionRequestState) {
                                State.PermissionRequestState.Idle -> Upd(state, emptySet())
                                State.PermissionRequestState.InProgress -> {
                                    state.copy(
                                        permissionRequestState = State.PermissionRequestState.Idle,
                                    ).upd(
                                        BookingMap.Effects.GetLastGeoLocation(
                                            shouldRequestForPermission = false
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                is BookingMap.Msg.OnMapClicked -> {
                    // A click on a minimized map starts expansion; a click on an expanded map only
                    // clears the focused shop; clicks during any transition are ignored.
                    when(appearanceState) {
                        is State.AppearanceState.Minimized -> {
                            // The window bounds of the small map are stored so the expanded states
                            // can carry them along to `Expanded`.
                            state.copy(
                                appearanceState = State.AppearanceState.ExpandingRequested(
                                    minimizedMapBoundsInWindow = msg.mapBoundsInWindow
                                )
                            ).upd(
                                BookingMap.Effects.NotifyGlobalParent(
                                    BookingMap.GlobalOutput.ChangeFragmentContainerToExpandMap(
                                        mapUid = uid
                                    )
                                )
                            )
                        }
                        is State.AppearanceState.Expanded -> {
                            Upd(
                                state.copy(
                                    focusedShop = null
                                ),
                                emptySet()
                            )
                        }
                        else -> Upd(state, emptySet())
                    }
                }
                is BookingMap.Msg.OnMapMoveFinished -> {
                    // A finished move on the minimized map requests the same container change as a
                    // click, but marks it as a snapshot preload, so the parent's
                    // `ExpandMapInNewParent` reply takes the `PreloadingSnapshots` path instead of
                    // expanding.
                    when(appearanceState) {
                        is State.AppearanceState.Minimized -> state.copy(
                            appearanceState = State.AppearanceState.PreloadingSnapshotsRequested
                        ).upd(
                            BookingMap.Effects.NotifyGlobalParent(
                                BookingMap.GlobalOutput.ChangeFragmentContainerToExpandMap(
                                    mapUid = uid
                                )
                            )
                        )
                        else -> Upd(state, emptySet())
                    }
                }
                is BookingMap.Msg.OnSnapshotsPreloaded -> {
                    // Ends the preload path: `PreloadingSnapshotsRequested`, then
                    // `PreloadingSnapshots`, then back to `Minimized` here; in other states the
                    // message is ignored.
                    when(appearanceState) {
                        is State.AppearanceState.PreloadingSnapshots -> {
                            Upd(
                                state.copy(
                                    appearanceState = State.AppearanceState.Minimized
                                ),
                                emptySet()
                            )
                        }
                        else -> Upd(state, emptySet())
                    }
                }
                is BookingMap.Msg.OnMapExpanded -> {
                    // Completes `Expanding`; the bounds saved at click time move into `Expanded`,
                    // and since the old state was not `Expanded`, the post-step check sends the
                    // focused shop to the child screen.
                    if (appearanceState !is State.AppearanceState.Expanding) {
                        ErrorReporter.report(
                            AssertionException("OnMapExpanded but appearanceState is $appearanceState")
                        )
                        Upd(state, emptySet())
                    } else {
                        Upd(
                            state.copy(
                                appearanceState = State.AppearanceState.Expanded(
                                    appearanceState.minimizedMapBoundsInWindow
                                )
                            ),
                            emptySet()
                        )
                    }
                }
                is BookingMap.Msg.OnMapMinimized -> {
                    // Only `Minimizing` may become `Minimized`; otherwise the message is reported
                    // and the state kept.
                    if (appearanceState !is State.AppearanceState.Minimizing) {
                        ErrorReporter.report(AssertionException("Failed requirement"))
                        Upd(state, emptySet())
                    } else {
                        Upd(
                            state.copy(
                                appearanceState = State.AppearanceState.Minimized
                            ),
                            emptySet()
                        )
                    }
                }
                is BookingMap.Msg.OnBackClicked -> {
                    // Back handling is delegated to the shared `minimizeExpandedMap` helper, the
                    // same one used when a location is chosen in all-shops mode.
                    BookingMap.minimizeExpandedMap(state)
                }
                is BookingMap.Msg.OnMapPositionChanged -> {
                    // `HiddenAlways` never changes. `Hidden` becomes `Visible.Idle` at the new
                    // center, and `Idle` just follows the center. `Processing` keeps the
                    // coordinates it searched with, so moves made while shops load do not alter
                    // the running search.
                    when(val oldSearchThisAreaState = searchThisAreaState) {
                        is BookingMap.SearchThisAreaState.HiddenAlways -> {
                            Upd(state, emptySet())
                        }
                        is BookingMap.SearchThisAreaState.Hidden -> {
                            Upd(
                                state.copy(
                                    searchThisAreaState = BookingMap.SearchThisAreaState.Visible.Idle(msg.coordinates)
                                ),
                                emptySet()
                            )
                        }
                        is BookingMap.SearchThisAreaState.Visible -> {
                            when(oldSearchThisAreaState) {
                                is BookingMap.SearchThisAreaState.Visible.Idle -> {
                                    Upd(
                                        state.copy(
                                            searchThisAreaState = BookingMap.SearchThisAreaState.Visible.Idle(msg.coordinates)
                                        ),
                                        emptySet()
                                    )
                                }
                                is BookingMap.SearchThisAreaState.Visible.Processing -> Upd(state, emptySet())
                            }
                        }
                    }
                }
                is BookingMap.Msg.FocusOnShop -> {
                    // Sets focus directly; if the map is expanded, the post-step check then pushes
                    // this shop to the child screen.
                    Upd(
                        state.copy(
                            focusedShop = msg.shop
                        ),
                        emptySet()
                    )
                }
                is BookingMap.Msg.OnShopsChanged -> {
                    val anotherShops = msg.shops
                    // Loading updates are ignored, and missing content counts as an empty list,
                    // which clears the shops and the focus.
                    if (anotherShops.isLoading) Upd(state, emptySet())
                    else {
                        val shopsOrEmpty = anotherShops.content ?: listOf()

                        val oldFocusedShopId = focusedShopBeforeTransition?.id
                        // The previously focused shop is looked up again by id in the new list;
                        // for example, if shop 7 was focused and the new list has no id 7, the
                        // focus becomes null.
                        val newFocusedShop = shopsOrEmpty.find { shop ->
                            shop.id == oldFocusedShopId
                        }
                        val newState = state.copy(
                            shops = shopsOrEmpty,
                            focusedShop = newFocusedShop
                        )
                        // Any new list hides a visible idle button; `Hidden` and `HiddenAlways`
                        // stay as they are.
                        when (searchThisAreaState) {
                            is BookingMap.SearchThisAreaState.Hidden -> Upd(newState, emptySet())
                            is BookingMap.SearchThisAreaState.HiddenAlways -> Upd(newState, emptySet())
                            is BookingMap.SearchThisAreaState.Visible.Idle -> {
                                Upd(
                                    newState.copy(
                                        searchThisAreaState = BookingMap.SearchThisAreaState.Hidden
                                    ),
                                    emptySet()
                                )
                            }
                            is BookingMap.SearchThisAreaState.Visible.Processing -> {
                                // Finishing a "search this area" load: the old focused shop is
                                // searched for again in the loaded shops, and kept only if it lies
                                // inside the region that was visible when the search was clicked.
                                val focusedShopAfterTransition: Shop? = newState.shops.find { shop ->
                                    shop.id == focusedShopBeforeTransition?.id
                                }

                                val searchRegion = searchThisAreaState.currentlyVisibleRegion
                                val focusedShopLocation = focusedShopAfterTransition?.location

                                // Shared result for both outcomes: button hidden, shops replaced,
                                // and focus set to the given shop or null.
                                fun makeTransitionToHideSearchThisAreaButtonNewState(focusedShop: Shop?): Upd<BookingMap.State, BookingMap.Msg, BookingMap.Deps> {
                                    return Upd(
                                        newState.copy(
                                            focusedShop = focusedShop,
                                            searchThisAreaState = BookingMap.SearchThisAreaState.Hidden
                                        ),
                                        emptySet()
                                    )
                                }

                                // Latitude is a plain range check. Longitude needs two cases
                                // because the region may cross the 180th meridian. For example,
                                // with southwest 170 and northeast -170, the `else` branch accepts
                                // 175 and -175 but rejects 0. A shop with no location never counts
                                // as inside.
                                val focusedShopIsInSearchRegion = focusedShopLocation != null &&
                                        searchRegion.southwest.latitude <= focusedShopLocation.latitude &&
                                        focusedShopLocation.latitude <= searchRegion.northeast.latitude &&
                                        // регион может пересекать 180-й меридиан
                                        if (searchRegion.southwest.longitude <= searchRegion.northeast.longitude) {
                                            searchRegion.southwest.longitude <= focusedShopLocation.longitude &&
                                                    focusedShopLocation.longitude <= searchRegion.northeast.longitude
                                        } else {
                                            searchRegion.southwest.longitude <= focusedShopLocation.longitude ||
                                                    focusedShopLocation.longitude <= searchRegion.northeast.longitude
                                        }
                                // Keeps the re-found shop only when it passed the region check;
                                // otherwise focus is cleared.
                                if (focusedShopIsInSearchRegion)
                                    makeTransitionToHideSearchThisAreaButtonNewState(focusedShopAfterTransition)
                                else
                                    makeTransitionToHideSearchThisAreaButtonNewState(null)
                            }
                        }
                    }
                }
                is BookingMap.Msg.OnSearchThisAreaClicked -> {
                    // Valid only while the button is `Visible.Idle`. It clears focus, switches to
                    // `Processing` with the last map center and the clicked visible region, loads
                    // shops filtered by that center, and tells the parent that its location filter
                    // was reset. Any other state is reported.
                    when(searchThisAreaState) {
                        is BookingMap.SearchThisAreaState.Visible -> {
                            if (searchThisAreaState !is BookingMap.SearchThisAreaState.Visible.Idle) {
                                ErrorReporter.report(AssertionException("Failed requirement"))
                                Upd(state, emptySet())
                            } else {
                                Upd(
                                    state.copy(
                                        focusedShop = null,
                                        searchThisAreaState = BookingMap.SearchThisAreaState.Visible.Processing(
                                            mapLocation = searchThisAreaState.mapLocation,
                                            currentlyVisibleRegion = msg.visibleRegion
                                        )
                                    ),
                                    setOf(
                                        BookingMap.Effects.LoadShops(
                                            LocationFilter(
                                                coordinates = searchThisAreaState.mapLocation
                                            )
                                        ),
                                        BookingMap.Effects.NotifyParent(
                                            output = BookingMap.Output.LocationFilterReset
                                        )
                                    )
                                )
                            }
                        }
                        else -> {
                            ErrorReporter.report(AssertionException("Failed requirement"))
                            Upd(state, emptySet())
                        }
                    }
                }
                is BookingMap.Msg.OnFocusOnUserLocationClicked -> {
                    // Uses the effect's default arguments, unlike the permission-check path, which
                    // passes `shouldRequestForPermission = false`.
                    state.upd(
                        BookingMap.Effects.GetLastGeoLocation()
                    )
                }
                is BookingMap.Msg.UserGeoLocationChanged -> {
                    // The my-location button shows progress while the location is fetched; content
                    // moves the focus to the user.
                    msg.geoLocationLce.fold(
                        onLoading = LocationLoadingUpdate(state),
                        onError = LocationErrorUpdate(state),
                        onContent = LocationEventUpdate(state),
                    )
                }
                is BookingMap.Msg.HandleLocationInfoOutput -> {
                    // Location-info outputs count only while the map is `Expanded`; in every other
                    // appearance they are dropped.
                    when(appearanceState) {
                        is State.AppearanceState.Expanded -> {
                            val output = msg.output
                            when(output) {
                                is BookingMapLocationInfo.Output.OnLocationSelected -> {
                                    // With all shops, the map is minimized and the parent hears of
                                    // the choice 400 ms later; with one shop, the map slides down
                                    // and the parent is notified with no delay.
                                    when(args) {
                                        is BookingMapArgs.AllShops -> {
                                            BookingMap.minimizeExpandedMap(state).with(
                                                setOf(
                                                    BookingMap.Effects.NotifyParent(
                                                        output = BookingMap.Output.OnLocationSelected(
                                                            shop = output.shop,
                                                        ),
                                                        delayInMs = 400L
                                                    )
                                                )
                                            )
                                        }
                                        else -> {
                                            Upd(
                                                state.copy(
                                                    appearanceState = State.AppearanceState.SlidingDown
                                                ),
                                                setOf(
                                                    BookingMap.Effects.NotifyParent(
                                                        output = BookingMap.Output.OnLocationSelected(
                                                            shop = output.shop,
                                                        ),
                                                        delayInMs = 0L
                                                    )
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        else -> Upd(state, emptySet())
                    }
                }
                is BookingMap.Msg.RequestPermissionForFocusOnUser -> {
                    // Starts a permission request only from `Idle`, marking it `InProgress` and
                    // asking the global parent to show the location prompt; repeated requests
                    // while one is pending are dropped until a `CheckPermissions` input resets the
                    // state.
                    when(permissionRequestState) {
                        BookingMap.State.PermissionRequestState.Idle -> {
                            state.copy(
                                permissionRequestState = BookingMap.State.PermissionRequestState.InProgress,
                            ).upd(
                                BookingMap.Effects.NotifyGlobalParent(
                                    BookingMap.GlobalOutput.ShowLocationPermissions
                                )
                            )
                        }
                        else -> {
                            Upd(state, emptySet())
                        }
                    }
                }
            }

            // дочерний экран информации о локации получает выбранный магазин, пока карта развернута
            val newState = upd.state
            // Sends the focused shop to the child whenever the map is expanded after the step and
            // either the focus changed or the map has just become expanded. For example,
            // `Expanding` to `Expanded` with the one-shop focus set sends that shop. Leaving
            // `Expanded` sends null so the child stops showing a shop.
            if (newState.appearanceState is State.AppearanceState.Expanded) {
                val newFocusedShop = newState.focusedShop
                if (focusedShopBeforeTransition != newFocusedShop
                    || appearanceState !is State.AppearanceState.Expanded
                ) {
                    extraEffects = setOf(
                        BookingMap.Effects.ChangeShopInLocationInfoChildScreen(
                            newFocusedShop
                        )
                    )
                }
            } else if (appearanceState is State.AppearanceState.Expanded) {
                extraEffects = setOf(
                    BookingMap.Effects.ChangeShopInLocationInfoChildScreen(
                        null
                    )
                )
            }
            // The sync effect, if any, is attached to the step's own update through `with` before
            // it is returned.
            return upd.with(extraEffects)
        }
    }
}
