/*
 * Turns a failed processing step into a ProcessingFailed result and sends it to the processing
 * screen, pairing a status text chosen by step type with an info text derived from the thrown
 * cause.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.screens.booking_flow_v3.confirm.processing.BookingProcessing

internal suspend fun BookingFlow.Deps.sendProcessingInputError(
    type: BookingFlow.ProcessingErrorType,
    cause: Throwable
) {
    // Because this when is used as an expression, it must cover every ProcessingErrorType, so a
    // new type needs its own status text here.
    val processingError = when (type) {
        BookingFlow.ProcessingErrorType.BOOKING -> Text.ResText(R.string.booking_processing_card_failed)
        BookingFlow.ProcessingErrorType.CONTACT_INFO_FETCH -> Text.ResText(R.string.booking_processing_failed_generic)
        BookingFlow.ProcessingErrorType.TAX_FETCH -> Text.ResText(R.string.booking_processing_taxes_failed)
    }
    val errorText = errorTextMapper.invoke(cause)
    val input = BookingProcessing.Input.ProcessingFinished(
        BookingProcessing.ProcessingResult.ProcessingFailed(
            statusText = processingError,
            infoText = errorText,
        )
    )
    // Routed through sendProcessingInput, so the error waits until the processing screen is
    // subscribed.
    sendProcessingInput(input)
}
