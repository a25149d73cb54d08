/*
 * Wraps one step on a DragToDismissTouchListener's view as a Runnable picked by code: 0 shows the
 * view, 1 schedules resetRunnable ten seconds later, 2 hides it, and any other value runs
 * animateDismiss.
 */
package com.privovik.squire.android.main

import android.view.View

class DragToDismissAction(
    private val listener: DragToDismissTouchListener,
    private val action: Int,
) : Runnable {
    override fun run() {
        when (action) {
            0 -> listener.view.visibility = View.VISIBLE
            1 -> listener.view.postDelayed(listener.resetRunnable, 10_000)
            2 -> listener.view.visibility = View.GONE
            else -> listener.animateDismiss()
        }
    }
}
