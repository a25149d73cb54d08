/*
 * Applies a code the customer typed to the booking cart and turns the server's answer into a Msg.
 * The first cart update sends the code as the promo code. If the server echoes it back as the gift
 * card while a promo was already selected, a second update sends both. A 4xx error predicate is
 * registered before the requests and removed on every path.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main

import com.privovik.common.trymonad.Try
import com.privovik.common.trymonad.adapter.TryCall
import com.privovik.squire.data.features.appointments.PromoOrGift
import com.privovik.squire.data.features.cart.toCartRequest
import java.util.function.Predicate

/** A code the server refuses (a 4xx answer) is the customer's typo, not a fault: it is logged as handled. */
private val applyCodeErrorPredicate = Predicate<TryCall.HttpErrorInfo> { it.code in 400..499 }

@Suppress("NAME_SHADOWING")
internal suspend fun BookingConfirm.Deps.applyCodeEffect(
    state: BookingConfirm.State,
    code: String
): BookingConfirm.Msg {
    val bookingInfo = state.bookingInfo
    // The shop and the cartId are force-unwrapped, so this effect expects both to be chosen
    // already and throws if either is null.
    val shop = bookingInfo.selection.shop!!

    // Only the two known-customer variants supply an id; for any other variant the cart request is
    // built with a null customer.
    val customerId = when (val customer = state.yourInformation) {
        is BookingConfirm.YourInformation.Existed -> customer.customer.id
        is BookingConfirm.YourInformation.ExistedMissingInfo -> customer.customer.id
        else -> null
    }
    // The predicate stays registered until the cart requests of this effect are done.
    TryCall.addErrorPredicate("ApplyCodeEffect" to applyCodeErrorPredicate)
    // The last argument is true only when the selected order is a waiting-list order, and false
    // when no order is selected.
    return cartRepository.updateCart(
        shop.id,
        bookingInfo.selection.cartId!!,
        bookingInfo.toCartRequest(customerId, false).copy(
            promoCode = code
        ),
        bookingInfo.selection.selectedOrder?.isWaitingList == true
    ).let {
        when (it) {
            is Try.Failure -> {
                TryCall.removeErrorPredicate("ApplyCodeEffect")
                BookingConfirm.Msg.ApplyPromoOrGiftCardResult.ErrorWithCodeValidation(it.error)
            }

            is Try.Success -> {
                val value = it.value
                // Example: promo "SAVE10" is selected, the customer enters "GIFT5", and the server
                // answers giftCard "GIFT5", so this is true. The first request replaced SAVE10
                // with GIFT5, and the second request restores it.
                val giftAndPromoApplied = !bookingInfo.selection.promoCode.isNullOrEmpty()
                        && value.giftCard == code

                // Only an exact echo in giftCard marks the code as a gift card; every other answer
                // treats it as a promo code.
                val promoOrGift = when {
                    value.giftCard == code -> PromoOrGift.GiftCard(code)
                    else -> PromoOrGift.PromoCode(code)
                }

                if (giftAndPromoApplied.not()) {
                    TryCall.removeErrorPredicate("ApplyCodeEffect")

                    BookingConfirm.Msg.ApplyPromoOrGiftCardResult.Success(
                        it.value,
                        promoOrGift
                    )
                } else {
                    // The gift-card branch returns this second response, while promoOrGift stays
                    // the GiftCard decided from the first.
                    cartRepository.updateCart(
                        shop.id,
                        bookingInfo.selection.cartId!!,
                        bookingInfo.toCartRequest(customerId, false).copy(
                            promoCode = bookingInfo.selection.promoCode,
                            giftCard = code
                        ),
                        bookingInfo.selection.selectedOrder?.isWaitingList == true
                    ).also {
                        // The predicate is removed here, before the result is examined, so it is
                        // removed for both outcomes.
                        TryCall.removeErrorPredicate("ApplyCodeEffect")
                    }.let {
                        when (it) {
                            is Try.Failure -> {
                                BookingConfirm.Msg.ApplyPromoOrGiftCardResult.ErrorWithCodeValidation(
                                    it.error
                                )
                            }

                            is Try.Success -> {
                                BookingConfirm.Msg.ApplyPromoOrGiftCardResult.Success(
                                    it.value,
                                    promoOrGift
                                )
                            }
                        }
                    }
                }

            }
        }
    }
}
