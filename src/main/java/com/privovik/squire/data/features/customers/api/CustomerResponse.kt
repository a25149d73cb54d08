/*
 * Wire model for a customer as the customers API returns it, turned into the domain Customer by
 * toCustomer. Only id is required; every other field may be null, and photos falls back to an
 * empty list when the key is absent.
 */
package com.privovik.squire.data.features.customers.api

import com.privovik.common.parsePhone
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.common.PhotoResponse
import com.privovik.squire.data.features.customers.Customer
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomerResponse(
        @Json(name = "id") val id: String,
        @Json(name = "userId") val userId: String?,
        @Json(name = "firstName") val firstName: String?,
        @Json(name = "lastName") val lastName: String?,
        @Json(name = "phone") val phone: String?,
        @Json(name = "phoneVerified") val phoneVerified: Boolean?,
        @Json(name = "email") val email: String?,
        @Json(name = "emailVerified") val emailVerified: Boolean?,
        @Json(name = "photos") val photos: List<PhotoResponse> = emptyList(),
        @Json(name = "gender") val gender: String?
) {
  /**
   * First and last names are wrapped together in a Name. Missing verification flags become false,
   * the raw phone string goes through parsePhone, and each photo is converted with toPhoto.
   */
  fun toCustomer(): Customer {
    val name = Name(firstName, lastName)
    return Customer(
            id = id,
            userId = userId,
            name = name,
            email = email,
            emailVerified = emailVerified ?: false,
            phone = parsePhone(phone),
            phoneVerified = phoneVerified ?: false,
            photos = photos.map { it.toPhoto() }
    )
  }
}
