package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.resources.Text
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The booking flow's container feature. Only the pieces its steps share with it are here so far:
 * the toolbar inputs the steps send and the flow that announces a cart created from a deep link.
 */
object BookingFlow {

    /** What a step asks of the flow's toolbar. */
    sealed class ToolbarInput {
        data class UpdateTitle(val title: Text, val isProgress: Boolean) : ToolbarInput()

        data class UpdateProgress(val isProgress: Boolean) : ToolbarInput() {
            val progress: Boolean get() = isProgress
        }
    }

    /** Steps emit toolbar inputs here, on this or on [flow]; the flow collects them. */
    class ToolbarInputs : MutableSharedFlow<ToolbarInput> by MutableSharedFlow() {
        val flow: MutableSharedFlow<ToolbarInput> get() = this
    }

    /** Steps that start without args wait here for the cart that a deep link creates. */
    class DeepLinkCartCreatedFlow : MutableSharedFlow<Any> by MutableSharedFlow() {
        val flow: MutableSharedFlow<Any> get() = this
    }
}
