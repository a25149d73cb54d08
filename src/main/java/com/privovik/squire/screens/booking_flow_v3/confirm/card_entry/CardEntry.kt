package com.privovik.squire.screens.booking_flow_v3.confirm.card_entry

import android.os.Parcelable
import com.privovik.alerts.AlertShower
import com.privovik.common.data.payment.cards.PaymentCard
import com.privovik.common.data.payment.cards.StripeCardInfo
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.trymonad.Lce
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.resources.Text
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.features.payment.PaymentsRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data.CardEntryArgs
import com.stripe.android.model.CardParams
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import navigation.Router

/**
 * Card entry: the customer types a card, which becomes a Stripe card token (kept for the
 * booking) or, when the customer is known, a saved payment card. The update lives in
 * [CardEntryViewModel].
 */
object CardEntry {

    /** Where the progress shows while the card is saved: in this sheet or in the screen below it. */
    enum class Loading { IN_MODAL, IN_PARENT }

    @Parcelize
    data class State(
        val args: CardEntryArgs,
        val loading: Loading,
        val stripeCard: PaymentMethod.StripeCard? = null,
        val prefillEvent: Event<StripeCardInfo>? = null,
        val isMakeCardDefault: Boolean = false,
        val cardParams: @RawValue CardParams? = null,
        val cardError: Text? = null,
        val isSubmittable: Boolean = false,
        val isSaving: Boolean = false,
        val isSignedOutRetry: Boolean = false,
        val saveEvent: Event<ParcelableUnit>? = null,
    ) : Parcelable {
        /** The customer a new card is saved for; none while booking signed out. */
        val paymentCardId: String? get() = args.customerId

        val reserveWithCard: Boolean get() = (args as? CardEntryArgs.BookingFlow)?.reserveWithCard ?: false

        /** A card that only holds the reservation: the visit is paid in person. */
        val isPayInPerson: Boolean get() = reserveWithCard
    }

    sealed class Msg {
        data class OnCardEntered(val cardParams: CardParams?) : Msg()
        data object OnConfirmClicked : Msg()
        data object OnMakeCardDefaultToggled : Msg()
        data class CreateCardResult(val resultTry: Try<PaymentCard>) : Msg() {
            val result: Try<PaymentCard> get() = resultTry
        }
        data class StripeCardTokenResult(val tokenResult: Try<String>) : Msg()
    }

    sealed class Output {
        /** The card being made: loading, then the payment method or the error. */
        data class PaymentMethodCreation(
            val paymentMethod: Lce<PaymentMethod>,
            val stripeCardInfo: StripeCardInfo,
            val reserveWithCard: Boolean,
            val stripeCardToUpdate: PaymentMethod.StripeCard?,
        ) : Output()
    }

    interface ParentListener {
        fun onCardEntryOutput(output: Output)

        fun onOutput(output: Output) = onCardEntryOutput(output)
    }

    sealed interface Effects : Effekt<Deps, Msg> {
        data class CreatePaymentCard(val customerId: String, val params: CardParams?, val makeDefault: Boolean) :
            Effects, Effekt<Deps, Msg> by Effekt({ deps -> deps.createPaymentCard(customerId, makeDefault, params!!) })

        data class CreateCardToken(val params: CardParams?) :
            Effects, Effekt<Deps, Msg> by Effekt({ deps -> deps.createCardToken(params!!) })

        data class NotifyParent(val output: Output) :
            Effects, Effekt<Deps, Msg> by Effekt({ deps -> deps.notifyParent(output) })
    }

    class Deps(
        val args: CardEntryArgs,
        val router: Router,
        val customersRepository: CustomersRepository,
        val alertShower: AlertShower.Inputs,
        val errorDelegate: ErrorDelegate,
        val parentListener: ParentListener,
        val paymentsRepository: PaymentsRepository,
    )

    /** A card that only holds the reservation is kept on file for a visit paid in person. */
    fun PaymentMethod.toPaymentMethod(payInPerson: Boolean): PaymentMethod = when {
        !payInPerson -> this
        this is PaymentMethod.StripeCard -> PaymentMethod.PayInPerson(PaymentMethod.PayInPerson.CardOnFile.StripeCardOnFile(this))
        this is PaymentMethod.PaymentCard -> PaymentMethod.PayInPerson(PaymentMethod.PayInPerson.CardOnFile.SquireCardOnFile(this))
        else -> this
    }
}
