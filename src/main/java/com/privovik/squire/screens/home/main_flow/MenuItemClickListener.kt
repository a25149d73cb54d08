package com.privovik.squire.screens.home.main_flow

import android.view.View
import androidx.core.view.GravityCompat

/**
 * Closes the navigation drawer, then runs the action of drawer item [item]: 0 appointments,
 * 1 credit cards, 2 support, 3 terms, 4 policy, 5 to 7 profile, 8 sign out, 9 disconnect from the
 * personal app's barber.
 */
class MenuItemClickListener(
     private val configurator: HomeMainFlowConfigurator,
     private val tagger: (HomeMainFlow.Msg) -> Unit,
     private val item: Int
) : View.OnClickListener
{
     override fun onClick(v: View?)
     {
          val action: () -> Unit = when (item) {
               0 -> AppointmentsAction(tagger)
               1 -> CreditCardsAction(tagger)
               2 -> SupportAction(tagger)
               3 -> OpenWebViewAction(tagger, configurator)
               4 -> OpenWebViewSecondAction(tagger, configurator)
               5 -> ProfileClickAction(tagger)
               6 -> ProfileClickAction2(tagger)
               7 -> ProfileClickAction3(tagger)
               9 -> { { tagger(HomeMainFlow.Msg.OnDisconnectClicked) } }
               else -> SignOutAction(tagger)
          }
          configurator.setDrawerCloseCallback(action)
          configurator.drawerLayout.closeDrawer(GravityCompat.START)
     }
}
