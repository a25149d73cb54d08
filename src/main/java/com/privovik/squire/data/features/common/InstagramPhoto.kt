/*
 * Pairs a photo with its caption text as a Parcelable value.
 */
package com.privovik.squire.data.features.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InstagramPhoto(
    val photo: Photo,
    val caption: String
) : Parcelable
