/*
 * Selector that picks the alertInputs field out of the home flow's Deps.
 */
package com.privovik.squire.screens.home.main_flow

object DeepLinkAuthErrorSelector : (HomeMainFlow.Deps) -> Any?
{
     override fun invoke(p: HomeMainFlow.Deps): Any?
     {
          return p.alertInputs
     }
}
