package com.privovik.squire.screens.booking_flow_v3.confirm.edit_payment_method

import android.os.Parcelable
import com.privovik.common.event.Event
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import com.privovik.squire.screens.booking_flow_v3.confirm.edit_payment_method.data.EditPaymentMethodArgs
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import navigation.Router

/**
 * Sheet of the booking's payment methods: picking one (or "add a payment method") tells the
 * parent and closes the sheet.
 */
object EditPaymentMethod {

    /** Id of the extra row that asks for a new card. */
    const val ADD_PAYMENT_METHOD = "ADD_PAYMENT_METHOD"

    @Parcelize
    data class State(
        val paymentMethods: List<PaymentMethod>,
        val selectedId: String?,
        val isSignedOut: Boolean,
    ) : Parcelable {
        /** Set once a choice is made; the sheet closes when it sees it. Not saved. */
        @IgnoredOnParcel
        var dismissEvent: Event<Unit>? = null

        /**
         * The choice, told to the parent once the sheet has closed, so the screen the parent opens
         * is not the one the sheet's exit closes. Not saved.
         */
        @IgnoredOnParcel
        var pendingOutput: Output? = null
    }

    sealed class Msg {
        data class OnItemSelected(val id: String) : Msg()
        data class OnEditStripeCard(val id: String) : Msg()
        data object OnScreenDismissed : Msg()
    }

    sealed class Output {
        data class PaymentMethodSelected(val paymentMethod: PaymentMethod) : Output()
        data object AddNewPaymentMethod : Output()
        data class EditStripeCard(val stripeCard: PaymentMethod.StripeCard) : Output()
    }

    interface ParentListener {
        fun onEditPaymentMethodOutput(output: Output)

        fun onOutput(output: Output) = onEditPaymentMethodOutput(output)
    }

    object Effects {
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt({ deps -> deps.parentListener.onOutput(output) })

        object Exit : Effekt<Deps, Msg> by Effekt({ deps -> deps.router.exit() })
    }

    class Deps(
        val args: EditPaymentMethodArgs,
        val router: Router,
        val parentListener: ParentListener,
    )

    fun restore(state: State): Upd<State, Msg, Deps> = Upd(state, emptySet())

    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        is Msg.OnItemSelected -> {
            val method = state.paymentMethods.firstOrNull { it.id == msg.id }
            val output = when {
                msg.id == ADD_PAYMENT_METHOD -> Output.AddNewPaymentMethod
                method != null -> Output.PaymentMethodSelected(method)
                else -> null
            }
            if (output == null) {
                Upd(state, emptySet())
            } else {
                val newState = state.copy(selectedId = method?.id ?: state.selectedId)
                newState.dismissEvent = Event(Unit)
                newState.pendingOutput = output
                Upd(newState, emptySet())
            }
        }

        is Msg.OnEditStripeCard -> when (val method = state.paymentMethods.firstOrNull { it.id == msg.id }) {
            is PaymentMethod.StripeCard -> Upd(state, Effects.NotifyParent(Output.EditStripeCard(method)))
            else -> Upd(state, emptySet())
        }

        is Msg.OnScreenDismissed -> Upd(state, setOfNotNull(Effects.Exit, state.pendingOutput?.let(Effects::NotifyParent)))
    }
}
