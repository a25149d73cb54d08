/*
 * Maps the migration-layer customer record to the Customer model by combining the names, parsing
 * the phone and copying each photo.
 */
package com.privovik.squire.data.features.customers

import com.privovik.common.parsePhone
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.common.Photo

fun com.privovik.squire.data.migration.Customer.toCustomer() =
    Customer(
        id = id,
        userId = userId,
        name = Name(firstName, lastName),
        phone = parsePhone(phone),
        email = email,
        emailVerified = emailVerified == true,
        phoneVerified = phoneVerified == true,
        photos = photos.map { Photo(it.url, it.thumbnail, it.id) }
    )
