package com.privovik.squire.android.screens

import navigation.FragmentScreenFactory
import com.privovik.squire.screens.root.RootFlowFragment

/**
 * Ignores the arg parameter and creates a new root flow fragment on each call.
 */
class RootFlowScreenFactory : FragmentScreenFactory {
    override fun create(arg: Any): Any = RootFlowFragment.newInstance()
}
