/*
 * Links one available-service row item to a Point value.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service.data

import com.privovik.common.Point
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.BookingChooseServiceAvailableServiceItem

data class ServicePoint(
    val listItem: BookingChooseServiceAvailableServiceItem,
    val point: Point
)
