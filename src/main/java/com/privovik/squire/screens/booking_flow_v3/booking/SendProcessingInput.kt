package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.confirm.processing.BookingProcessing
import kotlinx.coroutines.flow.first

/**
 * Waits for the processing screen to listen (it opens while the order is placed, and an input sent
 * before would be lost), then suspends the caller until the emit on processingInputs returns.
 */
internal suspend fun BookingFlow.Deps.sendProcessingInput(input: BookingProcessing.Input) {
    processingInputs.flow.subscriptionCount.first { it > 0 }
    processingInputs.flow.emit(input)
}
