/*
 * Runs a card-entry screen as a message reducer: each message turns the previous State into a new
 * State plus a set of effects. OnCardEntered stores the entered card parameters. OnConfirmClicked
 * then emits a loading notice to the parent and either starts card creation or reuses a stored
 * Stripe card. The async work reports back as CreateCardResult or StripeCardTokenResult, and each
 * result is forwarded to the parent as a PaymentMethodCreation output holding a success or an
 * error. Confirming depends on an earlier OnCardEntered having stored non-null parameters.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.card_entry

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.data.payment.cards.toStripeCardInfo
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Lce
import com.privovik.common.trymonad.Try
import com.privovik.common.utils.AssertionException
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffect
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data.CardEntryArgs
import javax.inject.Inject
import logging.BookingLogger

/**
 * Restoring saved state emits no effects, so card creation or tokenization that was running is not
 * started again after recreation.
 */
class CardEntryViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: CardEntry.Deps
) : EffektViewModel<CardEntry.State, CardEntry.Msg, CardEntry.Deps>(
    init = Upd(createInitialState(deps.args), emptySet()),
    restore = { state ->
        Upd(state, emptySet())
    },
    update = { msg, prevState ->
        val isMakeCardDefault = prevState.isMakeCardDefault
        val cardId = prevState.paymentCardId
        val payInPerson = prevState.isPayInPerson
        val reserveWithCard = prevState.reserveWithCard
        val stripeCardToUpdate = prevState.stripeCard
        val cardParams = prevState.cardParams

        when (msg) {
            is CardEntry.Msg.OnCardEntered -> {
                // Null parameters mean the entry is unusable: an error text is shown and
                // submitting is disabled. Non-null parameters clear the error.
                Upd(
                    prevState.copy(
                        cardError = if (msg.cardParams == null) {
                            Text.ResText(R.string.booking_processing_card_failed)
                        } else {
                            null
                        },
                        isSubmittable = msg.cardParams != null,
                        cardParams = msg.cardParams,
                    ),
                    emptySet()
                )
            }
            is CardEntry.Msg.OnConfirmClicked -> {
                // Assumes a card was entered; the not-null assertion throws if cardParams is still
                // null.
                val params = cardParams!!
                // Every confirm path sends this loading output first, so the parent learns that
                // creation has started.
                val cardCreationOuput = CardEntry.Output.PaymentMethodCreation(
                    Lce.ofLoading(), params.toStripeCardInfo(), reserveWithCard, stripeCardToUpdate
                )

                // On a signed-out retry of a pay-in-person, reserve-with-card booking with no
                // customer id, re-entering exactly the stored card's info skips any new request.
                // The parent instead gets the loading output and then an immediate success built
                // from the stored card.
                if (
                    prevState.isSignedOutRetry &&
                    payInPerson &&
                    reserveWithCard &&
                    prevState.args.customerId == null &&
                    stripeCardToUpdate?.stripeCardInfo == params.toStripeCardInfo()
                ) {
                    BookingLogger.logger.debug(
                        "ReserveWithCard signed out retry scenario detected, reusing existing StripeCard..."
                    )
                    val pm = PaymentMethod.PayInPerson.CardOnFile.StripeCardOnFile(stripeCardToUpdate!!)
                    val outputStripe = CardEntry.Output.PaymentMethodCreation(
                        Lce.Companion.of(PaymentMethod.PayInPerson(pm)),
                        stripeCardToUpdate.stripeCardInfo,
                        true,
                        stripeCardToUpdate
                    )
                    // The state is unchanged and isSaving stays false because no async work is
                    // started. The set keeps insertion order, so loading precedes success.
                    Upd(prevState, setOf(CardEntry.Effects.NotifyParent(cardCreationOuput), CardEntry.Effects.NotifyParent(outputStripe)))
                } else {
                    val outEffects = mutableSetOf<CardEntry.Effects>().apply {
                        // A non-empty paymentCardId selects payment-card creation. Null or an
                        // empty string selects Stripe tokenization, so "" leads to
                        // CreateCardToken.
                        if (cardId != null && cardId.isNotEmpty()) {
                            add(CardEntry.Effects.CreatePaymentCard(cardId, cardParams, isMakeCardDefault))
                        } else {
                            add(CardEntry.Effects.CreateCardToken(cardParams))
                        }
                        add(CardEntry.Effects.NotifyParent(cardCreationOuput))
                    }
                    // isSaving stays true until one of the result messages below resets it.
                    Upd(prevState.copy(
                        isSaving = true
                    ), outEffects)
                }
            }
            is CardEntry.Msg.CreateCardResult -> {
                // CreatePaymentCard is only issued when paymentCardId is non-empty, so a result
                // without an id is logged as an assertion and the screen exits.
                if (cardId.isNullOrEmpty()) {
                    val exception = AssertionException("Failed requirement")
                    BookingLogger.logger.error(exception)
                    prevState.withEffect(NavigationEffects.Exit { router })
                } else {
                    when (val result = msg.result) {
                        is Try.Success -> {
                            // On success the saved card is converted using payInPerson, the retry
                            // flag is cleared and saveEvent fires once.
                            val card = PaymentMethod.PaymentCard(result.value)
                            Upd(prevState.copy(
                                isSaving = false,
                                isSignedOutRetry = false,
                                saveEvent = Event(ParcelableUnit)
                            ), mutableSetOf<CardEntry.Effects>(CardEntry.Effects.NotifyParent(
                                CardEntry.Output.PaymentMethodCreation(
                                    Lce.Companion.of(with(CardEntry) { card.toPaymentMethod(payInPerson) }),
                                    cardParams!!.toStripeCardInfo(),
                                    reserveWithCard,
                                    stripeCardToUpdate
                                )
                            )))
                        }
                        is Try.Failure -> {
                            // On failure only isSaving is reset, so the retry flag and saveEvent
                            // stay as they were while the error reaches the parent.
                            Upd(prevState.copy(
                                isSaving = false
                            ), mutableSetOf<CardEntry.Effects>(CardEntry.Effects.NotifyParent(CardEntry.Output.PaymentMethodCreation(
                                Lce.Companion.ofError(result.error),
                                cardParams!!.toStripeCardInfo(),
                                reserveWithCard,
                                stripeCardToUpdate
                            ))))
                        }
                    }
                }
            }
            is CardEntry.Msg.OnMakeCardDefaultToggled -> {
                // The toggled value is read on the next confirm and passed to CreatePaymentCard.
                Upd(prevState.copy(
                    isMakeCardDefault = !isMakeCardDefault
                ), emptySet())
            }
            is CardEntry.Msg.StripeCardTokenResult -> {
                when (val result = msg.tokenResult) {
                    is Try.Success -> {
                        // True for a pay-in-person reservation with a card and no payment card id.
                        // Example: payInPerson=true, reserveWithCard=true, cardId=null gives true.
                        val wasRequested = payInPerson && reserveWithCard && cardId == null
                        val card = PaymentMethod.StripeCard(result.value, cardParams!!.toStripeCardInfo())
                        // When wasRequested holds, saveEvent is not fired, and the new card is
                        // stored only if no stripe card exists yet. That stored card lets the
                        // reuse branch above trigger on a later signed-out retry. The output still
                        // carries the previous stripeCardToUpdate, not the newly stored card.
                        Upd(prevState.copy(
                            isSaving = false,
                            isSignedOutRetry = false,
                            saveEvent = if (wasRequested) {
                                prevState.saveEvent
                            } else {
                                Event(ParcelableUnit)
                            },
                            stripeCard = if (wasRequested && stripeCardToUpdate == null) {
                                card
                            } else {
                                stripeCardToUpdate
                            }
                        ), mutableSetOf<CardEntry.Effects>(CardEntry.Effects.NotifyParent(CardEntry.Output.PaymentMethodCreation(
                            Lce.of(with(CardEntry) { card.toPaymentMethod(payInPerson) }),
                            card.stripeCardInfo,
                            reserveWithCard,
                            stripeCardToUpdate
                        ))))
                    }
                    is Try.Failure -> {
                        // A token failure forwards the error with the entered card info and leaves
                        // the other flags untouched.
                        Upd(prevState.copy(
                            isSaving = false
                        ), mutableSetOf<CardEntry.Effects>(CardEntry.Effects.NotifyParent(CardEntry.Output.PaymentMethodCreation(
                            Lce.ofError(result.error),
                            cardParams!!.toStripeCardInfo(),
                            reserveWithCard,
                            stripeCardToUpdate
                        ))))
                    }
                }
            }
        }
    },
    deps = deps,
    savedStateHandle = savedStateHandle,
)

/**
 * Booking-flow arguments that book directly show loading in a modal, and all others defer loading
 * to the parent. Stand-alone entry always uses a modal.
 */
private fun createInitialState(args: CardEntryArgs): CardEntry.State {
    return when(args) {
        is CardEntryArgs.BookingFlow -> {
            val loading = when {
                args.shouldBookDirectly -> CardEntry.Loading.IN_MODAL
                else -> CardEntry.Loading.IN_PARENT
            }
            // Passes in a card being edited and wraps its info in a one-shot prefill event.
            // Without such a card, both stripeCard and prefillEvent stay null.
            CardEntry.State(args, loading, stripeCard = args.stripeCardToEdit, prefillEvent = args.stripeCardToEdit?.stripeCardInfo?.let { Event(it) })
        }
        is CardEntryArgs.StandAlone -> {
            // Stand-alone entry starts with no stored card and no prefill.
            CardEntry.State(args, CardEntry.Loading.IN_MODAL)
        }
    }
}
