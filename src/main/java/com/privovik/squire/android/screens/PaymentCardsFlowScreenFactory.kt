package com.privovik.squire.android.screens

import I8.d_2
import androidx.fragment.app.I_2
import com.privovik.squire.screens.home.cards.flow.CardsFlowFragment

/**
 * Builds the cards flow with its no-argument constructor. The incoming I_2 is ignored.
 */
class PaymentCardsFlowScreenFactory : d_2<I_2, Any> {
    override fun f(arg: I_2): Any = CardsFlowFragment()
}
