/*
 * Holds a customer's profile as a parcelable data class, with a main photo and a completeness flag
 * derived from it.
 */
package com.privovik.squire.data.features.customers

import android.os.Parcelable
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.common.Photo
import kotlinx.parcelize.Parcelize
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber

@Parcelize
data class Customer(
  val id: String,
  val userId: String?,
  val name: Name,
  val phone: PhoneNumber?,
  val email: String?,
  val emailVerified: Boolean,
  val phoneVerified: Boolean,
  val photos: List<Photo>,
) : Parcelable {
  /**
   * This is null when photos is empty. Body properties are computed at construction and are left
   * out of equals and the parcel.
   */
  val mainPhoto: Photo? = photos.firstOrNull()

  /**
   * A blank email alone makes this true, even when a phone is present.
   */
  val incomplete: Boolean =
        name.firstName.isNullOrEmpty() ||
            name.lastName.isNullOrEmpty() ||
            email.isNullOrEmpty() ||
            phone == null
}
