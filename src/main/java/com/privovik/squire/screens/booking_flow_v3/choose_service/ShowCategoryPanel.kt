package com.privovik.squire.screens.booking_flow_v3.choose_service

import android.view.View
import com.privovik.common.Point
import com.privovik.squireui.utils.awaitNextLayout
import com.privovik.squireui.widgets.SelectItemWidget

/**
 * Shows the category panel at [firstRowPoint] and expands it.
 */
private suspend fun BookingChooseServiceFragment.showCategoryPanel(
    firstRowPoint: Point,
) {
    // The blocker is shown together with the panel; CategoryFilterOutsideTouchCallback hides both
    // again.
    binding.vTouchZone.visibility = View.VISIBLE
    binding.vTouchZone.setOnTouchListener(touchBlocker)
    // The point is relative to the window, the panel is placed relative to the root view.
    binding.filterWidget.x = (firstRowPoint.x - rootTopLeftPointRelativeToWindow.x).toFloat()
    // For example, a point at (120, 400) with the root at (0, 80) puts the panel at (120, 320).
    binding.filterWidget.y = (firstRowPoint.y - rootTopLeftPointRelativeToWindow.y).toFloat()
    binding.filterWidget.visibility = View.VISIBLE

    // Waits for layout at the new position before expanding.
    binding.filterWidget.awaitNextLayout()
    binding.filterWidget.expand()
}
