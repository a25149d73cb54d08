/*
 * Turns any Throwable into Text for display, choosing a string resource or the server's own
 * message by exception type.
 */
@file:JvmName("TryKt")

package com.privovik.common.trymonad

import com.privovik.common.network.SquireException
import com.privovik.resources.R
import com.privovik.resources.Text

fun Throwable.toErrorMessage(): Text {
    // NotImplementedError is checked first because it is not a SquireException and would otherwise
    // get the generic text.
    if (this is NotImplementedError) {
        return Text.ResText(R.string.error_not_implemented)
    }
    if (this !is SquireException) {
        return Text.ResText(R.string.error_generic)
    }
    // Each SquireException subtype maps to one text, and HttpException goes by its parsed
    // errorMessage.
    return when (this) {
        is SquireException.NetworkException -> Text.ResText(R.string.error_no_internet)
        is SquireException.UnexpectedException -> Text.ResText(R.string.error_generic)
        is SquireException.DisplayableException -> Text.PlainText(message)
        is SquireException.HttpException -> {
            when (val errorMsg = errorMessage) {
                is SquireException.HttpException.ErrorMessage.Single -> Text.PlainText(errorMsg.message)
                is SquireException.HttpException.ErrorMessage.Multiple -> {
                    val msgs = errorMsg.messages
                    // A "message" key wins; otherwise all values are joined with ", ", so {a: x,
                    // b: y} gives "x, y".
                    if (msgs.containsKey("message")) {
                        Text.PlainText(msgs["message"] as String)
                    } else {
                        Text.PlainText(
                            msgs.values.joinToString { it as String }
                        )
                    }
                }
                is SquireException.HttpException.ErrorMessage.Unexpected -> {
                    // For unparsed bodies, only code 403 gets its own resource text and every
                    // other code gets the generic one.
                    if (httpCode == 403) {
                        Text.ResText(R.string.error_401)
                    } else {
                        Text.ResText(R.string.error_generic)
                    }
                }
            }
        }
    }
}
