package com.privovik.squire.android.screens

import navigation.FragmentScreenFactory
import com.privovik.squire.screens.home.cards.flow.CardsFlowFragment

/**
 * Builds the cards flow with its no-argument constructor. The incoming arg is ignored.
 */
class PaymentCardsFlowScreenFactory : FragmentScreenFactory {
    override fun create(arg: Any): Any = CardsFlowFragment()
}
