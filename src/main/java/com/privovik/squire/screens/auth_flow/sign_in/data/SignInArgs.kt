package com.privovik.squire.screens.auth_flow.sign_in.data

import android.os.Parcelable
import com.privovik.squire.data.migration.Customer
import kotlinx.parcelize.Parcelize

/**
 * How the sign-in screen was reached: signed out, typing a username, email or phone; or KYC, for a
 * customer known only from a booking, whose contact details are already at hand.
 */
sealed class SignInArgs : Parcelable {

    @Parcelize
    data object SignedOut : SignInArgs()

    @Parcelize
    data class Kyc(
        val customer: Customer,
        val kycType: KycType,
    ) : SignInArgs() {

        /**
         * CHOOSE_AUTH lets the customer pick phone or email; the other two send a code to the
         * phone at once.
         */
        enum class KycType { CHOOSE_AUTH, VERIFY_PHONE, SIGNUP_VERIFY_PHONE }
    }
}
