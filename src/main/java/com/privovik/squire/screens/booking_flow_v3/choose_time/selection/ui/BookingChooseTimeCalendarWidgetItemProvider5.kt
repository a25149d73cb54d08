/*
 * Returns a lambda that reads widget.providedSelection again on every call instead of capturing
 * its value once.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

@Suppress("NOTHING_TO_INLINE")
internal inline fun BookingChooseTimeCalendarWidgetItemProvider5(widget: BookingChooseTimeCalendarWidget): () -> Any? =
    { widget.providedSelection }
