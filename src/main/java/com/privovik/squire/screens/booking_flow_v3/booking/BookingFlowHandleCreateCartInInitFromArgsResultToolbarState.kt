/*
 * Returns a copy of the toolbar with visible set to false, leaving its other fields unchanged.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import kotlin.jvm.functions.Function1

private class BookingFlowHandleCreateCartInInitFromArgsResultToolbarState : Function1<BookingFlow.Toolbar, BookingFlow.Toolbar> {

    override fun invoke(toolbar: BookingFlow.Toolbar) = toolbar.copy(visible = false)
}
