/*
 * Builds a screen from one string, with the integer kind deciding its role: kind 0 treats it as a
 * photo path, kind 1 as an email subject, and any other kind as a URI to view.
 */
package com.privovik.squire.android.screens

import navigation.FragmentScreenFactory
import android.content.Intent
import android.net.Uri
import com.privovik.squire.screens.take_photo_flow.FlagshipPhotoPreviewFragment

class StringArgScreenFactory(
    val text: String,
    val kind: Int,
) : FragmentScreenFactory {
    // kind selects what text is used for: photo path, mail subject or URL
    override fun create(ctx: Any): Any =
        when (kind) {
            0 -> FlagshipPhotoPreviewFragment.newInstance(text)
            // The mailto: data with ACTION_SENDTO limits the chooser to email apps. The recipient
            // is fixed, and the body extra is set to null.
            1 -> {
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@helpdesk.example"))
                intent.putExtra(Intent.EXTRA_SUBJECT, text)
                intent.putExtra(Intent.EXTRA_TEXT, null as String?)
                intent.setData(Uri.parse("mailto:"))
                intent
            }
            else -> Intent(Intent.ACTION_VIEW, Uri.parse(text))
        }
}
