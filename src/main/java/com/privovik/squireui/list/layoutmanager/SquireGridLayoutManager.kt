package com.privovik.squireui.list.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A [GridLayoutManager] whose vertical scrolling can be switched off through [scrollEnabled].
 */
class SquireGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    var scrollEnabled: Boolean = true

    override fun canScrollVertically(): Boolean = scrollEnabled && super.canScrollVertically()
}
