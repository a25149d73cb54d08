/*
 * Sets isLoading to true with no effects. The card list passed in is ignored, so the earlier cards
 * and selection stay in state until a result arrives.
 */
package com.privovik.squire.screens.home.cards.list

import com.privovik.common.data.payment.cards.PaymentCard
import com.privovik.mvu.v2.Upd

class LoadCardsLoadingUpdate(private val state: CardsList.State) : (List<PaymentCard>) -> Upd<CardsList.State, CardsList.Msg, CardsList.Deps> {
    override operator fun invoke(cards: List<PaymentCard>): Upd<CardsList.State, CardsList.Msg, CardsList.Deps> {
        return Upd(state.copy(isLoading = true), emptySet())
    }
}
