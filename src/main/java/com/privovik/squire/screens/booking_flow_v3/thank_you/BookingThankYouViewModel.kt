/*
 * Builds the booking thank-you screen's starting state from the navigation arguments, two feature
 * flags and the current auth state, and pairs that state with an input-subscription effect, while
 * each later message goes through BookingThankYou.update.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.withEffect
import com.privovik.squire.android.app.FeatureConfig
import javax.inject.Inject

class BookingThankYouViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: BookingThankYou.Deps,
) : EffektViewModel<BookingThankYou.State, BookingThankYou.Msg, BookingThankYou.Deps>(
    init = with(deps) {
        /**
         * The order, payment method and isNew values are read from the arguments once, when the
         * view model is constructed.
         */
        val args = bookingThankYouArgs
        /**
         * The initial state comes with SubscribeToInputs, so inputs are subscribed on first
         * creation as well as on restore.
         */
        withEffect(
            BookingThankYou.State(
                isVerifyPhoneEnabled = FeatureConfig.verifyPhone.isEnabled(configProvider),
                isPreviousAppointmentsEnabled = FeatureConfig.previousAppointments.isEnabled(configProvider),

                order = args.order,
                paymentMethod = args.paymentMethod,

                isNew = args.isNew,

                authState = authManager.authState,
            ),
            BookingThankYou.Effects.SubscribeToInputs)
    },
    update = BookingThankYou::update,
    // Re-subscribes to inputs whenever the instance is initialized again
    restore = { withEffect(it, BookingThankYou.Effects.SubscribeToInputs) },
    deps = deps,
    savedStateHandle = savedStateHandle,
)
