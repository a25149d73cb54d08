package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.confirm.processing.BookingProcessing

/**
 * Suspends the caller until the emit on processingInputs returns.
 */
internal suspend fun BookingFlow.Deps.sendProcessingInput(input: BookingProcessing.Input) {
    processingInputs.flow.emit(input)
}
