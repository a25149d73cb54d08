/*
 * Hides the toolbar by returning a copy with visible set to false, leaving its other fields as
 * they were.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import kotlin.jvm.functions.Function1

private class BookingFlowHandleCreateCartInInitFromArgsResultFailureToolbarState :
    Function1<BookingFlow.Toolbar, BookingFlow.Toolbar> {

    override fun invoke(toolbar: BookingFlow.Toolbar) = toolbar.copy(visible = false)
}
