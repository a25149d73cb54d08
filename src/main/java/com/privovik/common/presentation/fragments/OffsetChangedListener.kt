package com.privovik.common.presentation.fragments

import com.google.android.material.appbar.AppBarLayout

/**
 * Lifts the app bar of a collapsing-toolbar screen once its header has begun to scroll away, and
 * lowers it again at rest.
 */
class OffsetChangedListener(
    private val fragment: CollapsingToolbarFragment<*, *, *>
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        appBarLayout.setLifted(verticalOffset != 0)
    }
}
