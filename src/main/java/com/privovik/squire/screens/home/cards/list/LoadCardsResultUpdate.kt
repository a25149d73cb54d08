/*
 * Replaces the cards, clears isLoading and picks the first card whose isDefault is true, with no
 * effects. For cards A (not default), B and C (both default), selected becomes B. With no default
 * card or an empty list, selected becomes null.
 */
package com.privovik.squire.screens.home.cards.list

import com.privovik.common.data.payment.cards.PaymentCard
import com.privovik.mvu.v2.Upd

class LoadCardsResultUpdate(private val state: CardsList.State) : (List<PaymentCard>) -> Upd<CardsList.State, CardsList.Msg, CardsList.Deps> {
    override fun invoke(cards: List<PaymentCard>): Upd<CardsList.State, CardsList.Msg, CardsList.Deps> {
        return Upd(
            state.copy(
                isLoading = false,
                cards = cards,
                selected = cards.firstOrNull(PaymentCard::isDefault)
            ),
            emptySet()
        )
    }
}
