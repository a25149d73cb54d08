/*
 * Two parcelable kinds of pending contact change, an email address or a phone number, each holding
 * the new value as a plain string.
 */
package com.privovik.squire.screens.otp.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ChangeToConfirm : Parcelable {

    @Parcelize
    data class Email(val email: String) : ChangeToConfirm()

    @Parcelize
    data class Phone(val phone: String) : ChangeToConfirm()
}
