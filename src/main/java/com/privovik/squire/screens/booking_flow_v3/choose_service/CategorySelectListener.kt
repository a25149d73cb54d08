/*
 * Handles a pick in the category filter widget: only while that widget is expanded does it
 * dispatch OnCategorySelected with the item's id, then collapse the widget and hide it and the
 * touch zone.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import android.view.View
import com.privovik.squire.databinding.FragmentBookingChooseServiceBinding
import com.privovik.squireui.widgets.SelectItemWidget
import com.privovik.squireui.widgets.SimpleTextItem

internal class CategorySelectListener(
    private val binding: FragmentBookingChooseServiceBinding,
    private val fragment: BookingChooseServiceFragment
) : SelectItemWidget.OnItemSelected {

    override fun onItemSelected(item: SimpleTextItem) {
        val categoryWidget = binding.filterWidget
        // Selections made while the widget is in any other state are dropped without dispatching.
        if (categoryWidget.state == SelectItemWidget.State.EXPANDED) {
            fragment.dispatch(BookingChooseService.Msg.OnCategorySelected(item.id))
            // The views are hidden inside the collapse callback, after the collapse has finished
            // rather than before it starts.
            categoryWidget.collapse {
                with(fragment.binding) {
                    filterWidget.visibility = View.GONE
                    vTouchZone.visibility = View.GONE
                }
            }
        }
    }
}
