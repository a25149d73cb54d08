package com.privovik.squire.android.main

import android.view.View
import g2.i_2

class RootHiddenChecker(private val activity: MainActivity) : i_2 {
    /**
     * Only INVISIBLE counts as hidden; a root view that is GONE returns false.
     */
    override fun f(): Boolean = activity.binding.root.visibility == View.INVISIBLE
}
