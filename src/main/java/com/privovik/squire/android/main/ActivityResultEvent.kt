/*
 * Carries one activity result: request code, result code and the optional returned intent.
 */
package com.privovik.squire.android.main

import android.content.Intent

data class ActivityResultEvent(
    val requestCode: Int,
    val resultCode: Int,
    val data: Intent?
)
