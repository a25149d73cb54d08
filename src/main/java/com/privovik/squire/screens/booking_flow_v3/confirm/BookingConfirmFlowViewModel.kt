/*
 * Runs the booking confirmation flow's state loop through EffektViewModel, using
 * BookingConfirmFlow's init, restore and update functions, and keeps its state in the
 * SavedStateHandle. It also acts as the parent listener for all six child screens. Each callback
 * wraps the child's output in a matching BookingConfirmFlow.Msg and dispatches it. This way every
 * child result passes through BookingConfirmFlow.update, and the children never talk to each other
 * directly.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.withEffect
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.CardEntry
import com.privovik.squire.screens.booking_flow_v3.confirm.edit.EditYourInfo
import com.privovik.squire.screens.booking_flow_v3.confirm.edit_payment_method.EditPaymentMethod
import com.privovik.squire.screens.booking_flow_v3.confirm.main.BookingConfirm
import com.privovik.squire.screens.booking_flow_v3.promo.BookingPromoCode
import com.privovik.squire.screens.otp.OtpFlow
import javax.inject.Inject

class BookingConfirmFlowViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: BookingConfirmFlow.Deps,
) :
    EffektViewModel<BookingConfirmFlow.State, BookingConfirmFlow.Msg, BookingConfirmFlow.Deps>(
        init = BookingConfirmFlow.init(),
        restore =
        { withEffect(it, BookingConfirmFlow.Effects.SubscribeToInputs) },
        update = BookingConfirmFlow::update,
        deps = deps,
        savedStateHandle = savedStateHandle
    ),
    EditYourInfo.ParentListener,
    CardEntry.ParentListener,
    BookingConfirm.ParentListener,
    OtpFlow.ParentListener,
    EditPaymentMethod.ParentListener,
    BookingPromoCode.ParentListener {

    // This and the OtpFlow handler below share the name onOutput and differ only in their
    // parameter type, so overload resolution picks the handler.
    override fun onOutput(output: EditYourInfo.Output) {
        dispatch(BookingConfirmFlow.Msg.EditYourInfoOutput(output))
    }

    // A card entry result is dispatched as AddNewCardOutput, a name that differs from the
    // listener's.
    override fun onCardEntryOutput(output: CardEntry.Output) {
        dispatch(BookingConfirmFlow.Msg.AddNewCardOutput(output))
    }

    override fun onBookingConfirmOutput(output: BookingConfirm.Output) {
        dispatch(BookingConfirmFlow.Msg.BookingConfirmOutput(output))
    }

    override fun onOutput(output: OtpFlow.Output) {
        dispatch(BookingConfirmFlow.Msg.OtpFlowOutput(output))
    }

    override fun onEditPaymentMethodOutput(output: EditPaymentMethod.Output) {
        dispatch(BookingConfirmFlow.Msg.EditPaymentMethodOutput(output))
    }

    // Promo code results take the same path, so the flow's update logic handles them like the
    // other children's outputs.
    override fun onPromoCodeOutput(output: BookingPromoCode.Output) {
        dispatch(BookingConfirmFlow.Msg.PromoCodeOutput(output))
    }
}
