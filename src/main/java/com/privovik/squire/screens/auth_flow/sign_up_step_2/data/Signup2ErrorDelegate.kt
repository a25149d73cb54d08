/*
 * Converts sign-up errors into user-facing text. The general error delegate produces the text
 * first. A plain-text message that matches the existing-username pattern is replaced with a
 * dedicated string resource. Failures whose text is not plain text, except network exceptions, are
 * logged wrapped in SignUpException.
 */
package com.privovik.squire.screens.auth_flow.sign_up_step_2.data

import com.privovik.alerts.ThrowableToTextConverter
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.common.network.SquireException
import javax.inject.Inject
import logging.BookingLogger

class Signup2ErrorDelegate @Inject constructor(
    private val errorDelegate: ErrorDelegate
) : ThrowableToTextConverter {
    override fun convertToText(e: Throwable): Text {
        var handled = false
        val errorText: (CharSequence) -> Text.ResText? = { resolvedPlainText ->
            handled = true
            when ("Username .* already exists in the database".toRegex().containsMatchIn(resolvedPlainText)) {
                true -> {
                    BookingLogger.w("Couldn't create a user - user exists", e)
                    Text.ResText(R.string.auth_sign_up_user_exists_error)
                }
                false -> null
            }
        }

        var text = errorDelegate.toText(e)
        if (text is Text.PlainText) {
            // When the pattern does not match, the lambda yields null and the delegate's plain
            // text is returned here directly, so only non-plain text reaches the logging check
            // below.
            text = errorText(text.value) ?: return text
        }
        if (!handled && e !is SquireException.NetworkException)
            BookingLogger.e(SignUpException(e))
        return text
    }

}
