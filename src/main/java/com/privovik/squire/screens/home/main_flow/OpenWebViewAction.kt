/*
 * Callback that reads the terms title and terms URL strings through the configurator's context and
 * sends both in one OnOpenWebViewClicked message.
 */
package com.privovik.squire.screens.home.main_flow

import com.privovik.squire.R

class OpenWebViewAction(
    private val function: (HomeMainFlow.Msg) -> Unit,
    private val configurator: HomeMainFlowConfigurator
)
: () -> Unit
{
     override fun invoke()
     {
          function(HomeMainFlow.Msg.OnOpenWebViewClicked(
               configurator.context.getString(R.string.new_navigation_drawer_terms),
               configurator.context.getString(R.string.new_navigation_drawer_terms_url)
          ))
     }
}
