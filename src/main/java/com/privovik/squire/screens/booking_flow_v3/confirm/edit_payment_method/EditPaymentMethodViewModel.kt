/*
 * Sets up the payment method editing screen as a message-driven loop. It starts from a State built
 * from the navigation arguments in Deps, with an empty set alongside it in the first Upd. It then
 * hands each message to EditPaymentMethod::update and state restoration to
 * EditPaymentMethod::restore.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.edit_payment_method

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.squire.screens.booking_flow_v3.confirm.edit_payment_method.EditPaymentMethod.Deps
import com.privovik.squire.screens.booking_flow_v3.confirm.edit_payment_method.EditPaymentMethod.Msg
import com.privovik.squire.screens.booking_flow_v3.confirm.edit_payment_method.EditPaymentMethod.State
import javax.inject.Inject

/**
 * Only the id of the preselected method is kept, so selectedId is null when the arguments carry no
 * selection; the full list is copied into State as given.
 */
class EditPaymentMethodViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Deps,
): EffektViewModel<State, Msg, Deps>(
    init = Upd(
        State(
            paymentMethods = deps.args.paymentMethods,
            selectedId = deps.args.selectedPaymentMethod?.id,
            isSignedOut = deps.args.isSignedOut,
        ),
        emptySet()
    ),
    update = EditPaymentMethod::update,
    restore = EditPaymentMethod::restore,
    deps = deps,
    savedStateHandle = savedStateHandle
)
