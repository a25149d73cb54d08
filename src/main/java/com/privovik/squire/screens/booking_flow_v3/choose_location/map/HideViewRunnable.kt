/*
 * A Runnable that hides the given card view by setting it to GONE.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import android.view.View
import androidx.cardview.widget.CardView

class HideViewRunnable(
    val cardView: CardView
): Runnable {
    override fun run() {
        cardView.visibility = View.GONE
    }
}
