/*
 * Puts the confirmation code on the system clipboard as plain text with a null label, replacing
 * the current primary clip.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you

import android.content.ClipData

class CopyConfirmationCodeEffect(private val confirmationCode: String) {

    suspend operator fun invoke(deps: BookingThankYou.Deps) {
        deps.clipboardManager.setPrimaryClip(ClipData.newPlainText(null, confirmationCode))
    }
}
