package com.privovik.squire.data.network.error

import com.privovik.alerts.ThrowableToTextConverter
import com.privovik.common.network.SquireException
import com.privovik.resources.R
import com.privovik.resources.Text
import javax.inject.Inject

/**
 * Turns a failed call into the text shown to the customer: the server's own message where it sent
 * one, a generic network error otherwise.
 */
class ErrorDelegate @Inject constructor() : ThrowableToTextConverter {

    override fun convertToText(e: Throwable): Text = toText(e)

    /**
     * The text of an error body already read into a map: its "message", else the generic error.
     */
    fun errorText(body: Map<String, Any>): Text =
        (body["message"] as? String)?.takeIf { it.isNotBlank() }?.let { Text.PlainText(it) }
            ?: Text.ResText(R.string.network_error_parse_500)

    fun toText(error: Throwable): Text =
        when (val message = (error as? SquireException.HttpException)?.errorMessage) {
            is SquireException.HttpException.ErrorMessage.Single -> Text.PlainText(message.message)
            is SquireException.HttpException.ErrorMessage.Multiple ->
                Text.PlainText(message.messages.values.joinToString("\n"))
            else -> Text.ResText(R.string.network_error_parse_500)
        }
}
