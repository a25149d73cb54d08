/*
 * Parcelable arguments that carry the email and password from step one into this screen.
 */
package com.privovik.squire.screens.auth_flow.sign_up_step_2.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SignUpStep2Args(val signUpStep1Info: SignUpStep1Info) : Parcelable {
    @Parcelize
    data class SignUpStep1Info(val email: String, val password: String) : Parcelable
}
