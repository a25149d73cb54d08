/*
 * Sets up the injection bindings for the booking confirmation flow scope. The args instance is
 * bound from the fragment. Each child screen's ParentListener resolves to the flow view model, so
 * every child reports its output to one place. Fresh Inputs objects are also bound, which the flow
 * and its children share.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm

import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.CardEntry
import com.privovik.squire.screens.booking_flow_v3.confirm.edit.EditYourInfo
import com.privovik.squire.screens.booking_flow_v3.confirm.edit_payment_method.EditPaymentMethod
import com.privovik.squire.screens.booking_flow_v3.confirm.main.BookingConfirm
import com.privovik.squire.screens.booking_flow_v3.confirm.main.data.BookingConfirmArgs
import com.privovik.squire.screens.booking_flow_v3.promo.BookingPromoCode
import com.privovik.squire.screens.otp.OtpFlow
import toothpick.config.Module

internal class BookingConfirmFlowModule(
    fragment: BookingConfirmFlowFragment,
) : Module() {
    init {
        bind(BookingConfirmArgs::class.java).toInstance(fragment.args)

        // The provider lambdas read fragment.viewModel only when a listener is injected, so
        // building this module does not create the lazy view model early.
        bind(BookingConfirm.ParentListener::class.java).toProviderInstance { fragment.viewModel }
        bind(EditYourInfo.ParentListener::class.java).toProviderInstance { fragment.viewModel }
        bind(CardEntry.ParentListener::class.java).toProviderInstance { fragment.viewModel }
        bind(OtpFlow.ParentListener::class.java).toProviderInstance { fragment.viewModel }
        bind(EditPaymentMethod.ParentListener::class.java).toProviderInstance { fragment.viewModel }
        bind(BookingPromoCode.ParentListener::class.java).toProviderInstance { fragment.viewModel }

        // toInstance binds this single object, so every injection in this scope gets the same
        // Inputs instance rather than a new one.
        bind(BookingConfirm.Inputs::class.java).toInstance(BookingConfirm.Inputs())
        bind(BookingConfirmFlow.OtpFlowResultInput::class.java).toInstance(BookingConfirmFlow.OtpFlowResultInput())
        bind(BookingPromoCode.Inputs::class.java).toInstance(BookingPromoCode.Inputs())
    }
}
