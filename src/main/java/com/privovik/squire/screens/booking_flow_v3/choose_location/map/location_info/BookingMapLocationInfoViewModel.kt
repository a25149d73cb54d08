/*
 * Holds the map location sheet's state in an update loop. It starts with no shop and no user
 * location and subscribes to inputs and location updates. Restoring keeps the saved state but
 * requests both subscriptions again, because only the model is restored. ChangeShop replaces the
 * shop info through buildShopInfo, ClearShop empties it and location messages store the user's
 * position. A confirm sends the selected shop as output.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.utils.AssertionException
import com.privovik.mvu.v2.Upd
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.BookingAboutLocation
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfo.Deps
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfo.Effects.SendOutput
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfo.Effects.SubscribeToInputs
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfo.Effects.SubscribeToUserLocationUpdates
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfo.Input
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfo.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfo.Output
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfo.State
import javax.inject.Inject
import timber.log.Timber

/**
 * isFlagship starts false and no message changes it, so every ChangeShop builds its shop info as
 * non-flagship.
 */
class BookingMapLocationInfoViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: BookingMapLocationInfo.Deps,
) : EffektViewModel<State, Msg, Deps>(
    init = Upd(
        model = State(
            isFlagship = false,
            currentUserLocation = null,
            shopInfo = null
        ),
        effekt = setOf(
            SubscribeToInputs,
            SubscribeToUserLocationUpdates
        )
    ),
    restore = {
        Upd(
            model = it,
            effekt = setOf(SubscribeToInputs, SubscribeToUserLocationUpdates)
        )
    },
    update = { msg, state ->
        when (msg) {
            is Msg.InputReceived -> when (msg.input) {
                is Input.ChangeShop -> Upd(
                    model = state.copy(
                        shopInfo = BookingAboutLocation.buildShopInfo(
                            msg.input.shop,
                            state.isFlagship
                        )
                    ),
                    effekt = emptySet()
                )
                is Input.ClearShop -> Upd(
                    model = state.copy(
                        shopInfo = null
                    ),
                    effekt = emptySet()
                )
            }
            is Msg.OnChooseConfirmed -> {
                // Copied to a local so the null check smart-casts it for the output below.
                val shopInfo = state.shopInfo
                if (null != shopInfo) {
                    // The output carries the raw shop from the shop info, not the built display
                    // data, and the state is left unchanged.
                    Upd(
                        model = state,
                        effekt = setOf(SendOutput(Output.OnLocationSelected(shopInfo.shop)))
                    )
                } else {
                    // A confirm without a shop is only logged, not thrown, so nothing is sent and
                    // the state stays as it was.
                    val assertionException = AssertionException("Failed requirement")
                    Timber.e(assertionException)
                    Upd(model = state, effekt = emptySet())
                }
            }
            is Msg.UserLocationChanged -> Upd(
                model = state.copy(
                    currentUserLocation = msg.location
                ),
                effekt = emptySet()
            )
        }
    },
    deps = deps,
    savedStateHandle = savedStateHandle
)
