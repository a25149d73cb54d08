package com.privovik.squire.android.screens

import navigation.FragmentScreenFactory
import com.privovik.squire.screens.home.cards.list.CardsListFragment

/**
 * Builds the card list with its no-argument constructor. The incoming arg is ignored.
 */
class PaymentCardsScreenFactory : FragmentScreenFactory {
    override fun create(arg: Any): Any = CardsListFragment()
}
