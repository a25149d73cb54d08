package com.privovik.squire.screens.home.main_flow

import android.view.View
import android.view.WindowInsets

/**
 * Pads the drawer by the status and navigation bars, and leaves the insets to the other views.
 */
class DrawerInsetsListener : View.OnApplyWindowInsetsListener
{
     override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets
     {
          v.setPadding(v.paddingLeft, insets.systemWindowInsetTop, v.paddingRight, insets.systemWindowInsetBottom)
          return insets
     }
}
