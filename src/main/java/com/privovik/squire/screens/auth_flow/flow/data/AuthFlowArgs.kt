/*
 * Parcelable sealed choice of auth flow arguments: Default carries no data, and Kyc wraps a
 * SignInArgs.Kyc value.
 */
package com.privovik.squire.screens.auth_flow.flow.data

import android.os.Parcelable
import com.privovik.squire.screens.auth_flow.sign_in.data.SignInArgs
import kotlinx.parcelize.Parcelize

sealed class AuthFlowArgs : Parcelable {

    @Parcelize
    data object Default : AuthFlowArgs()

    @Parcelize
    data class Kyc(
        val signInArgs: SignInArgs.Kyc
    ) : AuthFlowArgs()
}
