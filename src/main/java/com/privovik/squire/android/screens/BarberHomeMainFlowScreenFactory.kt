/*
 * Builds a new personal-app main flow fragment on each call; the Void? argument is unused.
 */
package com.privovik.squire.android.screens

import com.privovik.squire.screens.home.main_flow.HomePersonalAppMainFlowFragment

class BarberHomeMainFlowScreenFactory : (Void?) -> Any {
    override fun invoke(arg: Void?): Any = HomePersonalAppMainFlowFragment.newInstance()
}
