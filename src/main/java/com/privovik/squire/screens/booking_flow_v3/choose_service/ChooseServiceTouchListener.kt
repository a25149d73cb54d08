/*
 * Handles touches on the choose-service screen in one of two modes, fixed at construction. In mode
 * 0, when the finger lifts, it looks for the bound service row whose info icon contains the touch.
 * It stores the result through updateServicePoint under the service widget's id, then launches the
 * fragment's hide or hide-and-show routine. Any other mode collapses a visible category filter
 * when the finger lifts.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.BookingChooseServiceAvailableServiceItem
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.ServiceWidget
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.ServicePoint
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.ViewDataWrapper
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.updateServicePoint
import com.privovik.squireui.list.SquireUniqueListItem
import kotlinx.coroutines.launch

class ChooseServiceTouchListener(
    private val fragment: BookingChooseServiceFragment,
    private val mode: Int
) : View.OnTouchListener {

    /**
     * Returns true on every path, so every event is consumed, including ACTION_DOWN and
     * ACTION_MOVE.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (mode) {
            TOUCH_LISTENER_MODE_TO_HIDE_SERVICE_INFO -> {
                // Translate the event into window coordinates
                val locationInWindow = IntArray(2)
                // The offset changes this event object itself on every action, before the
                // ACTION_UP check. The icon bounds below are compared against these shifted
                // coordinates.
                fragment.binding.root.getLocationInWindow(locationInWindow)
                event.offsetLocation(locationInWindow[0].toFloat(), locationInWindow[1].toFloat())

                if (event.action == MotionEvent.ACTION_UP) {
                    var newTouchPoint: ServiceWidget? = null
                    var newTouchPointLocation = 0
                    var serviceWrappers = fragment.serviceWrappers

                    // Scans rows in adapter order and stops at the first one whose info icon
                    // contains the touch. Rows with no bound view holder, which
                    // findViewHolderForAdapterPosition reports as null, are skipped.
                    for (index in 0 until fragment.binding.servicesList.adapter.itemCount) {
                        val serviceItem =
                            fragment.binding.servicesList.adapter.items[index] as SquireUniqueListItem
                        val serviceInfoId = fragment.binding.serviceWidget.id
                        val currentServicePoint =
                            (serviceWrappers[serviceInfoId] as ViewDataWrapper?)?.data as ServicePoint?
                        if (serviceItem.uniqueKey == currentServicePoint?.listItem?.id) {
                            continue
                        }
                        val viewHolder = fragment.binding.servicesList.findViewHolderForAdapterPosition(index)
                        val serviceWidget = viewHolder?.itemView as? ServiceWidget ?: continue
                        val infoIconRect = serviceWidget.infoIconRect
                        val infoIconStartBound = infoIconRect.left
                        val infoIconEndBound = infoIconRect.right
                        val touchPointXTranslatedToLocal = event.x.toInt()
                        // Both bounds are inclusive: with left 40 and right 88, x 88 passes and x
                        // 89 moves on to the next row.
                        if (infoIconStartBound > touchPointXTranslatedToLocal || touchPointXTranslatedToLocal > infoIconEndBound) {
                            continue
                        }
                        val infoIconTopBound = infoIconRect.top
                        val infoIconBottomBound = infoIconRect.bottom
                        val touchPointYTranslatedToLocal = event.y.toInt()
                        if (infoIconTopBound <= touchPointYTranslatedToLocal && touchPointYTranslatedToLocal <= infoIconBottomBound) {
                            newTouchPointLocation = index
                            newTouchPoint = serviceWidget
                            break
                        }
                    }

                    if (newTouchPoint == null) {
                        // The point is cleared first. If updateServicePoint returns false, the
                        // event is consumed without calling hideServiceInfo.
                        val success = serviceWrappers.updateServicePoint(fragment.binding.serviceWidget.id, null)
                        if (!success) return true

                        // Launching in the view lifecycle scope ties the fragment call to the
                        // view, so it is cancelled if the view is destroyed first.
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            fragment.hideServiceInfo()
                        }
                    } else {
                        // Assumes the hit index holds a BookingChooseServiceAvailableServiceItem;
                        // the cast throws for any other item type.
                        val serviceListItem =
                            fragment.binding.servicesList.adapter.items[newTouchPointLocation] as BookingChooseServiceAvailableServiceItem
                        val newServicePoint =
                            ServicePoint(serviceListItem, newTouchPoint.topLeftPoint)
                        val success =
                            serviceWrappers.updateServicePoint(fragment.binding.serviceWidget.id, newServicePoint)
                        if (!success) return true

                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            fragment.hideOldAndShowNewServiceInfo(newServicePoint)
                        }
                    }
                }
                return true
            }
            // Any other mode hides the category filter on an outside touch
            else -> {
                if (event.action == MotionEvent.ACTION_UP && fragment.binding.filterWidget.visibility == View.VISIBLE) {
                    fragment.binding.filterWidget.collapse(CategoryFilterOutsideTouchCallback(fragment))
                }
                return true
            }
        }
    }

    companion object {
        /**
         * Only the value 0 selects the info-icon behaviour; every other mode value goes to the
         * filter-collapse branch.
         */
        private const val TOUCH_LISTENER_MODE_TO_HIDE_SERVICE_INFO = 0
    }
}
