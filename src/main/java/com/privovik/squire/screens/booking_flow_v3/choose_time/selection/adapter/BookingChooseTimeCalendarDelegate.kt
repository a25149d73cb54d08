/*
 * Adapter delegate for the calendar row. The calendar widget's callbacks and shop time zone are
 * set once, when the view holder is created. Each bind renders the item's days, selected date and
 * calendar mode.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.squire.databinding.ItemBookingChooseTimeCalendarBinding
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui.BookingChooseTimeCalendarWidget
import com.privovik.squireui.list.SquireListItem
import java.time.LocalDate
import java.time.ZoneId

/**
 * The calendar row: the week or month of the item; the week's arrow runs [actionOnExpandToMonthView].
 */
fun bookingCalendarDelegate(
    actionOnExpandToMonthView: () -> Unit,
    listener: BookingChooseTimeCalendarWidget.OnCalendarListener,
    shopZoneId: ZoneId,
    action: (LocalDate) -> Unit,
    isGroupAppt: Boolean,
) = adapterDelegateViewBinding<BookingChooseTimeCalendarItem, SquireListItem, ItemBookingChooseTimeCalendarBinding>(
    { inflater, root -> ItemBookingChooseTimeCalendarBinding.inflate(inflater, root, false) }
) {
    // This runs once per created view holder, not per bind, so these callbacks stay fixed for the
    // holder's life.
    binding.calendarWidget.setup(shopZoneId, isGroupAppt, listener, actionOnExpandToMonthView, action)

    // Each bind renders the whole calendar again from the item.
    bind {
        binding.calendarWidget.render(item.days, item.selectedDate, item.calendarMode)
    }
}
