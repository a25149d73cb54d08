/*
 * Callback that reads the policy title and policy URL strings through the configurator's context
 * and sends both in one OnOpenWebViewClicked message on each invoke.
 */
package com.privovik.squire.screens.home.main_flow

import com.privovik.squire.R

class OpenWebViewSecondAction(
    private val function: (HomeMainFlow.Msg) -> Unit,
    private val configurator: HomeMainFlowConfigurator
)
: () -> Unit
{
     override fun invoke()
     {
          function(HomeMainFlow.Msg.OnOpenWebViewClicked(
               configurator.context.getString(R.string.new_navigation_drawer_policy),
               configurator.context.getString(R.string.new_navigation_drawer_policy_url)
          ))
     }
}
