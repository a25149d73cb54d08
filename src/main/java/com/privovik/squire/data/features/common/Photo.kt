/*
 * Holds a full-size image URL, its thumbnail URL and an optional identifier.
 */
package com.privovik.squire.data.features.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Photo(
    val url: String,
    val thumbnailUrl: String,

    val id: String? = null
) : Parcelable
