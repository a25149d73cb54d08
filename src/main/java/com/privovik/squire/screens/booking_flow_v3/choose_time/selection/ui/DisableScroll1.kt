package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

import androidx.recyclerview.widget.RecyclerView

/**
 * Stops scrolling on every scroll state change of the list it is attached to.
 */
class DisableScroll1 : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        recyclerView.stopScroll()
    }
}
