/*
 * Grid span rule for the services list: main, available and loading service items take one span,
 * and any other adapter item takes two.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import androidx.recyclerview.widget.GridLayoutManager
import com.privovik.squire.databinding.FragmentBookingChooseServiceBinding
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.BookingChooseServiceAvailableServiceItem
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.BookingChooseServiceLoadingItem
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.BookingChooseServiceMainServiceItem

internal class ServiceSpanSizeLookup(
    private val binding: FragmentBookingChooseServiceBinding
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // Looks up the item at this position in the list's current adapter; if the grid has two
        // columns, two service items share a row, while any other item fills a row alone.
        return when (binding.servicesList.adapter.items[position]) {
            is BookingChooseServiceMainServiceItem,
            is BookingChooseServiceAvailableServiceItem,
            is BookingChooseServiceLoadingItem -> 1
            else -> 2
        }
    }
}
