/*
 * Builds the cart view model on the MVU base: a fresh start uses an empty booking selection, two
 * nulls and the booking feature flag read from deps.configProvider, while restore reuses the saved
 * State unchanged. Both paths request the same three effects, so inputs, the current screen and
 * overlay visibility are subscribed again after a restore too.
 */
package com.privovik.squire.screens.booking_flow_v3.cart

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.squire.android.app.FeatureConfig
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import javax.inject.Inject

class BookingCartViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: BookingCart.Deps,
) : EffektViewModel<BookingCart.State, BookingCart.Msg, BookingCart.Deps>(
    init = Upd(
        BookingCart.State(
            BookingInfo(BookingOrderSelection()),
            null,
            null,
            FeatureConfig.BookingFeatureFlag.isEnabled(deps.configProvider),
        ),
        setOf(
            BookingCart.Effects.SubscribeToInputs,
            BookingCart.Effects.SubscribeToCurrentScreenInput,
            BookingCart.Effects.SubscribeToOverlayShowing,
        ),
    ),
    restore = {
        Upd(
            it,
            setOf(
                BookingCart.Effects.SubscribeToInputs,
                BookingCart.Effects.SubscribeToCurrentScreenInput,
                BookingCart.Effects.SubscribeToOverlayShowing,
            ),
        )
    },
    update = BookingCart::update,
    deps = deps,
    savedStateHandle = savedStateHandle
)
