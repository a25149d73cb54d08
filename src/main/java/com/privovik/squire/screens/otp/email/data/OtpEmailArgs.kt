/*
 * Parcelable arguments for the email code screen: title, email address, and whether a code is sent
 * at init.
 */
package com.privovik.squire.screens.otp.email.data

import android.os.Parcelable
import com.privovik.resources.Text
import kotlinx.parcelize.Parcelize

@Parcelize
data class OtpEmailArgs(
    val title: Text,
    val email: String,
    val sendCodeInInit: Boolean
) : Parcelable
