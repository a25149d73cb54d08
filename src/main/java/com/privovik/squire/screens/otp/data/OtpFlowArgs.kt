/*
 * Parcelable argument holder carrying an ordered list of contact changes awaiting confirmation.
 */
package com.privovik.squire.screens.otp.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OtpFlowArgs(
    val changes: List<ChangeToConfirm>
) : Parcelable
