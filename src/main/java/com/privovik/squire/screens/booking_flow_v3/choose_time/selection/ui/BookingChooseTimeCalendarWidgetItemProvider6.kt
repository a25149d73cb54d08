/*
 * Returns a lambda that reads widget.providedState again on every call instead of capturing its
 * value once.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

@Suppress("NOTHING_TO_INLINE")
internal inline fun BookingChooseTimeCalendarWidgetItemProvider6(widget: BookingChooseTimeCalendarWidget): () -> Any? =
    { widget.providedState }
