package com.privovik.squire.screens.home.main_flow

/**
 * The personal app's home: the same flow, showing the connected barber or the welcome screen.
 */
class HomePersonalAppMainFlowFragment : HomeMainFlowFragment() {

    override val isPersonalApp = true

    companion object {
        fun newInstance() = HomePersonalAppMainFlowFragment()
    }
}
