/*
 * Zero-argument callback that sends OnSupportClicked to the supplied message handler whenever
 * invoked.
 */
package com.privovik.squire.screens.home.main_flow

class SupportAction(private val function: (HomeMainFlow.Msg) -> Unit)
: () -> Unit
{
     override fun invoke()
     {
          function(HomeMainFlow.Msg.OnSupportClicked())
     }
}
