/*
 * Zero-argument callback that sends OnProfileClicked to the supplied message handler whenever
 * invoked.
 */
package com.privovik.squire.screens.home.main_flow

class ProfileClickAction(private val function: (HomeMainFlow.Msg) -> Unit)
: () -> Unit
{
     override fun invoke()
     {
          function(HomeMainFlow.Msg.OnProfileClicked())
     }
}
