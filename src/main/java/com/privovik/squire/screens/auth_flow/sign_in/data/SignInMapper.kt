/*
 * Masks an email for display, keeping the first and last username characters and the first domain
 * character. It also declares a sign-in UI model of texts and visibility flags.
 */
package com.privovik.squire.screens.auth_flow.sign_in.data

import com.privovik.resources.Text

internal object SignInMapper {
    @JvmStatic
    fun maskEmail(email: String?): String {
        if (email.isNullOrEmpty()) return ""
        return try {
            email.split("@").let {
                var maskedUsername = ""
                for (i in 0 until (it[0].length - 2).coerceAtMost(3))
                    maskedUsername += "•"
                maskedUsername = it[0].first() + maskedUsername + it[0].last()

                var maskedDomain = ""
                for (i in 0 until (it[1].length - 1).coerceAtMost(3))
                    maskedDomain += "•"
                maskedDomain = it[1].first() + maskedDomain

                "$maskedUsername@$maskedDomain"
            }
        } catch (e: Throwable) {
            email
        }
    }

    data class KycUiModel(
        val signInText: Text,
        val continueWithPhoneText: Text,
        val continueWithEmailText: Text,
        val footerSupportText: Text,
        val missingInformationText: Text,
        val showContinueWithPhoneView: Boolean,
        val showContinueWithEmailView: Boolean,
        val showHintVerificationCodeView: Boolean,
        val showMissingInformationView: Boolean,
    )

}
