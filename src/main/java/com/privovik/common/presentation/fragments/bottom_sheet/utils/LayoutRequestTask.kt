package com.privovik.common.presentation.fragments.bottom_sheet.utils

import android.view.ViewGroup

/**
 * A [Runnable] that requests a layout of the given view group.
 */
class LayoutRequestTask(private val group: ViewGroup) : Runnable {
    /**
     * Posted work runs after the current layout pass has finished.
     */
    override fun run() {
        group.requestLayout()
    }

}
