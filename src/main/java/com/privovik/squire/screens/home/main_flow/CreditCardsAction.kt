/*
 * Zero-argument callback that sends OnCreditCardsClicked to the supplied message handler whenever
 * invoked.
 */
package com.privovik.squire.screens.home.main_flow

class CreditCardsAction(private val function: (HomeMainFlow.Msg) -> Unit)
: () -> Unit
{
     override fun invoke()
     {
          function(HomeMainFlow.Msg.OnCreditCardsClicked())
     }
}
