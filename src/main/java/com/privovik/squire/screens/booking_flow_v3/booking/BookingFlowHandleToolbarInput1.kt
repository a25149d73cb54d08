/*
 * Builds a fresh toolbar from an UpdateTitle input, and the toolbar passed in is ignored.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

internal class BookingFlowHandleToolbarInput1(
    private val input: BookingFlow.ToolbarInput,
) : Function1<BookingFlow.Toolbar, BookingFlow.Toolbar> {
    override fun invoke(toolbar: BookingFlow.Toolbar): BookingFlow.Toolbar {
        val input = input as BookingFlow.ToolbarInput.UpdateTitle
        // The previous toolbar's values are not carried over, so progress takes whatever this
        // constructor gives it.
        return BookingFlow.Toolbar(
            title = input.title,
            titleColorMode = input.titleColorMode,
            hasBackButton = input.hasBackButton
        )
    }
}
