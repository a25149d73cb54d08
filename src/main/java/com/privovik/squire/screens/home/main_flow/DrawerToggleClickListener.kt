package com.privovik.squire.screens.home.main_flow

import android.view.View
import androidx.core.view.GravityCompat

/**
 * Toggle 0 (the menu button) opens the navigation drawer; toggle 1 (its close button) closes it.
 */
class DrawerToggleClickListener(
     private val configurator: HomeMainFlowConfigurator,
     private val toggle: Int
) : View.OnClickListener
{
     override fun onClick(v: View?)
     {
          when (toggle) {
               0 -> configurator.drawerLayout.openDrawer(GravityCompat.START)
               else -> configurator.drawerLayout.closeDrawer(GravityCompat.START)
          }
     }
}
