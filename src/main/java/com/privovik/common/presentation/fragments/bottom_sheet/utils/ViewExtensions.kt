package com.privovik.common.presentation.fragments.bottom_sheet.utils

import android.view.ViewGroup

/**
 * If it's safe to do so, requests a layout immediately. If not, the request is
 * posted to run later.
 */
fun ViewGroup.requestLayoutSafe(
    isInLayout: Boolean,
    inLayoutPass: Boolean
) {
    // Both branches defer the request to the view's message queue whenever any layout is in
    // progress.
    if (isInLayout) {
        // It isn't safe to immediately trigger a layout if we're in
        // a layout pass.
        this.post(LayoutRequestTask(this))
    } else if (inLayoutPass) {
        this.post(LayoutRequestTask(this))
    } else {
        requestLayout()
    }
}
