package com.privovik.squire.android.screens

import I8.d_2
import androidx.fragment.app.I_2
import com.privovik.squire.screens.root.RootFlowFragment

/**
 * Ignores the I_2 parameter and creates a new root flow fragment on each call.
 */
class RootFlowScreenFactory : d_2<I_2, Any> {
    override fun f(arg: I_2): Any = RootFlowFragment.newInstance()
}
