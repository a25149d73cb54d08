/*
 * Returns a lambda that reads widget.providedItems each time it is called, so callers see the
 * current value rather than a snapshot.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

@Suppress("NOTHING_TO_INLINE")
internal inline fun BookingChooseTimeCalendarWidgetItemProvider4(widget: BookingChooseTimeCalendarWidget): () -> Any? =
    { widget.providedItems }
