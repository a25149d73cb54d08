/*
 * Launches expandCategories for the given point in the fragment's view-lifecycle coroutine scope,
 * which cancels it when the view is destroyed.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import androidx.lifecycle.lifecycleScope
import com.privovik.common.Point
import kotlinx.coroutines.launch

private fun BookingChooseServiceFragment.expandCategoriesAt(point: Point) {
    viewLifecycleOwner.lifecycleScope.launch {
        expandCategories(point)
    }
}
