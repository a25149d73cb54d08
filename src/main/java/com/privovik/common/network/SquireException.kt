/*
 * A sealed RuntimeException hierarchy sorts network failures into I/O, HTTP, unexpected and
 * user-displayable cases, so callers can branch exhaustively. Where no message is given, each
 * takes its cause's message.
 */
package com.privovik.common.network

import java.io.IOException
import java.io.Serializable

sealed class SquireException(cause: Throwable? = null, message: String? = cause?.message): RuntimeException(message, cause) {
    class NetworkException(
        cause: IOException,
        message: String? = cause.message
    ): SquireException(cause, message)

    /**
     * Its message is built only from the code and URL, while the parsed backend error travels
     * separately in errorMessage.
     */
    class HttpException(val url: String, val httpCode: Int, val errorMessage: ErrorMessage, bodyString: String): SquireException(message = "code: $httpCode, url: $url") {
        /**
         * A backend error carries one message, a map of messages, or neither; Unexpected always
         * has a null backend code.
         */
        sealed class ErrorMessage : Serializable {
            abstract val backendCode: String?
            class Single(override val backendCode: String?, val message: String): ErrorMessage()
            class Multiple(override val backendCode: String?, val messages: Map<String, String>): ErrorMessage()
            data object Unexpected: ErrorMessage() { override val backendCode: String? = null }
        }
    }

    class UnexpectedException(
        cause: Throwable,
        message: String? = cause.message
    ): SquireException(cause, message)

    class DisplayableException(
        override val message: String,
        cause : Exception? = null
    ) : SquireException(cause, message)

    companion object
}
