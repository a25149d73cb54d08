/*
 * Selector that picks the router field out of the home flow's Deps.
 */
package com.privovik.squire.screens.home.main_flow

object OpenRootScreenSelector2 : (HomeMainFlow.Deps) -> Any?
{
     override fun invoke(p: HomeMainFlow.Deps): Any?
     {
          return p.router
     }
}
