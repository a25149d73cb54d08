/*
 * Copies the toolbar with only its progress replaced from an UpdateProgress input; any other input
 * makes the cast throw.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

internal class BookingFlowHandleToolbarInput2(
    private val input: BookingFlow.ToolbarInput,
) : Function1<BookingFlow.Toolbar, BookingFlow.Toolbar> {
    override fun invoke(toolbar: BookingFlow.Toolbar): BookingFlow.Toolbar {
        return toolbar.copy(progress = (input as BookingFlow.ToolbarInput.UpdateProgress).progress)
    }
}
