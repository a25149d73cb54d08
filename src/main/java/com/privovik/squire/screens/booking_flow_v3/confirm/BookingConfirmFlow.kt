package com.privovik.squire.screens.booking_flow_v3.confirm

import navigation.Router
import com.privovik.common.trymonad.Lce
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.CustomerInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.CardEntry
import com.privovik.squire.screens.booking_flow_v3.confirm.edit.EditYourInfo
import com.privovik.squire.screens.booking_flow_v3.confirm.edit_payment_method.EditPaymentMethod
import com.privovik.squire.screens.booking_flow_v3.confirm.main.BookingConfirm
import com.privovik.squire.screens.booking_flow_v3.promo.BookingPromoCode
import com.privovik.squire.screens.otp.OtpFlow
import android.os.Parcelable
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize

object BookingConfirmFlow {

    /**
     * State carries no fields, so after restore every message is handled the same way and all data
     * arrives through messages and Deps.
     */
    @Parcelize
    object State : Parcelable

    sealed class Msg {

        data class HandleInput(val input: Input) : Msg()

        class BookingConfirmOutput(val output: BookingConfirm.Output) : Msg()

        data class PromoCodeOutput(val output: BookingPromoCode.Output) : Msg()

        class EditYourInfoOutput(val output: EditYourInfo.Output) : Msg()

        data class EditPaymentMethodOutput(val output: EditPaymentMethod.Output) : Msg()

        class AddNewCardOutput(val output: CardEntry.Output) : Msg()

        data class OtpFlowOutput(val output: OtpFlow.Output) : Msg()
    }

    class Deps @Inject constructor(
        val router: Router,
        val inputs: Inputs,
        val bookingConfirmationMainInputs: BookingConfirm.Inputs,
        val parentListener: ParentListener,
        val otpFlowResultInput: OtpFlowResultInput,
    )

    sealed class Input {
        data object BackFromBookingProcessing : Input()
    }

    /**
     * Each Inputs is a MutableSharedFlow with no replay and no buffer, so emit suspends until
     * every current subscriber has taken the value, and an input sent while nobody is subscribed
     * is dropped.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow()

    sealed class Output {
        data object BackToPreviousScreen : Output()

        /**
         * The payment method is an Lce here because this output can be sent while the method is
         * still loading or has failed.
         */
        data class ConfirmationInProgressWithNewPaymentMethod(
            val customerInfo: CustomerInfo,
            val paymentMethodLce: Lce<PaymentMethod>,
        ) : Output()

        data class ConfirmationSucceeded(val customerInfo: CustomerInfo, val paymentMethod: PaymentMethod) : Output()

        data class CartUpdated(val bookingInfo: BookingInfo) : Output()
    }

    fun interface ParentListener {
        fun onOutput5(output: Output)
    }

    /**
     * Like Inputs, this flow has no replay, so an OTP result emitted before anyone collects it is
     * lost.
     */
    class OtpFlowResultInput : MutableSharedFlow<OtpFlow.Output> by MutableSharedFlow()

    object Effects {

        // Turns every flow input into a HandleInput message.
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt
            .subscription()
            .fromFlow({ _, deps ->
                deps.inputs.map { Msg.HandleInput(it) }
            })

        /**
         * The parent is called straight from the effect with no message back into this flow, so
         * whatever the parent does next runs outside this flow's state.
         */
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt({ _, deps ->
            deps.parentListener.onOutput5(output)
        })

        /**
         * The emit suspends until the main confirm screen's subscribers have taken the input,
         * which ties this effect's completion to that screen.
         */
        class NotifyBookingConfirmationMain(input: BookingConfirm.Input) : Effekt<Deps, Msg> by Effekt({ _, deps ->
            deps.bookingConfirmationMainInputs.emit(input)
        })

        data class SendOtpFlowResultInput(val output: OtpFlow.Output) : Effekt<Deps, Msg> by Effekt({ _, deps ->
            deps.otpFlowResultInput.emit(output)
        })
    }
}
