/*
 * Copies a domain Customer into the migration Customer model field by field. The phone is
 * formatted as E.164 and gender is always set to null.
 */
@file:JvmName("CustomerResponseKt")

package com.privovik.squire.data.features.customers.api

import com.privovik.common.formatE164
import com.privovik.squire.data.migration.Customer
import com.privovik.squire.data.migration.CustomerPhoto
import java.util.Date

fun toMigrationCustomer(customer: com.privovik.squire.data.features.customers.Customer): Customer {
  return Customer().also {
    it.id = customer.id
    it.userId = customer.userId
    it.firstName = customer.name.firstName
    it.lastName = customer.name.lastName
    it.phone = customer.phone?.formatE164()
    it.email = customer.email
    it.gender = null
    it.emailVerified = customer.emailVerified
    it.phoneVerified = customer.phoneVerified
    // Each photo's url is reused as its id, and createdAt is stamped with the time of conversion.
    it.photos = customer.photos.map { photo ->
      CustomerPhoto().also {
        it.id = photo.url
        it.url = photo.url
        it.thumbnail = photo.thumbnailUrl
        it.createdAt = Date()
      }
    }
  }
}
