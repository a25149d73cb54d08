/*
 * Builds the initial state from the injected arguments, the current auth state and the reviews
 * feature flag, each read once at construction, and starts the same three effects on first start
 * and on restore. Restore does not trust saved data: isLoading goes back to true, the order is
 * fetched again by the saved argId, and the subscriptions start over, since running effects do not
 * outlive the process.
 */
package com.privovik.squire.screens.appointment_details

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.squire.android.app.FeatureConfig
import com.privovik.squire.screens.appointment_details.AppointmentDetails.Deps
import com.privovik.squire.screens.appointment_details.AppointmentDetails.Effects
import com.privovik.squire.screens.appointment_details.AppointmentDetails.Msg
import com.privovik.squire.screens.appointment_details.AppointmentDetails.State
import com.privovik.squire.screens.appointment_details.add_promo.AppointmentAddPromo
import com.privovik.squire.screens.appointment_details.cancel.AppointmentCancel
import com.privovik.squire.screens.appt_reviews.main.ApptReviews
import javax.inject.Inject

/**
 * Loads the order on start and after each change made by the screens it opens (add promo, cancel,
 * rate), whose outputs come back here.
 */
class AppointmentDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Deps,
) : EffektViewModel<State, Msg, Deps>(
    State(
        args = deps.args,
        isLoading = true,
        authState = deps.authManager.authState,
        clientReviewsEnabled = FeatureConfig.clientApptReviews.isEnabled(deps.configProvider),
    ).let { Upd(it, startEffects(it)) },
    { Upd(it.copy(isLoading = true), startEffects(it)) },
    AppointmentDetails::update,
    deps,
    savedStateHandle,
), AppointmentAddPromo.ParentListener, AppointmentCancel.ParentListener, ApptReviews.ParentListener {

    // Each child's output is wrapped in its own ChildOutput message; the reviews screen reports
    // through onResult rather than onOutput.
    override fun onOutput(output: AppointmentAddPromo.Output) = dispatch(Msg.ChildOutput.AppointmentAddPromoOutput(output))

    override fun onOutput(output: AppointmentCancel.Output) = dispatch(Msg.ChildOutput.AppointmentCancelOutput(output))

    override fun onResult(output: ApptReviews.Output) = dispatch(Msg.ChildOutput.AppointmentReviewsOutput(output))

    private companion object {
        fun startEffects(state: State) = setOf(
            Effects.SubscribeToInputs,
            Effects.SubscribeToAuthState,
            Effects.GetSaleOrder(state.argId),
        )
    }
}
