/*
 * A no-argument callback that hides the category filter widget and its touch zone view, and does
 * nothing when the fragment currently has no view.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import android.view.View

internal class CategoryFilterOutsideTouchCallback(
        private val fragment: BookingChooseServiceFragment,
    ) : Function0<Unit> {

    override fun invoke() {
        if (fragment.view != null) {
            with(fragment.binding) {
                filterWidget.visibility = View.GONE
                vTouchZone.visibility = View.GONE
            }
        }
    }
}
