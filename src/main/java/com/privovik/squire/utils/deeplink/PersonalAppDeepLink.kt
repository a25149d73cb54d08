package com.privovik.squire.utils.deeplink

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Holds the data of a deep link that leads to the personal app.
 * The customer reference id is optional.
 */
@Parcelize
data class PersonalAppDeepLink(
    val barberId: String,
    val shopId: String,
    val customerReferenceId: String?
) : Parcelable
