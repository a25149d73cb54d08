/*
 * Maps shop and brand response types to the app's Shop, Brand and Address models. toShop calls
 * toAddress, toPhoto and, for an embedded brand, toBrand, which maps that brand's shops back
 * through toShop. Missing optional values become empty strings, empty lists, false or 0.
 */
package com.privovik.squire.data.features.shops

import com.privovik.common.parsePhone
import com.privovik.squire.data.features.common.LatLon
import logging.BookingLogger

fun ShopResponse.Address.toAddress(): Address {
  // Missing city, state or zip become empty strings, while street and street2 pass through
  // unchanged.
  val city = this.city ?: ""
  val state = this.state ?: ""
  val zip = this.zip ?: ""

  return Address(
    street = this.street,
    street2 = this.street2,
    city = city,
    state = state,
    zip = zip,
  )
}

fun BrandResponse.toBrand(): Brand {
  return Brand(
    id = this.id,
    name = this.name,
    description = this.description,
    instagram = this.instagram,
    email = this.email,
    currency = this.currency,
    shops = this.shops?.map { it.toShop() } ?: emptyList(),
  )
}

fun ShopResponse.toShop(): Shop {
  // location is null when coordinates is null, and otherwise takes entries 0 and 1 in that order;
  // brandId falls back to the embedded brand's id.
  return Shop(
    id = this.id,
    name = this.name,
    alias = this.alias,
    phone = parsePhone(this.phone),
    timeZoneId = this.zoneId,
    address = this.address.toAddress(),
    location = this.location.coordinates?.run { LatLon(get(0), get(1)) },
    distance = this.distance,
    photos = this.photos.map { it.toPhoto() },
    currency = this.currency,
    earlyTipping = this.earlyTipping == true,
    lateTipping = this.lateTipping == true,
    noDefaultTip = this.noDefaultTip,
    adultsOnly = this.adultsOnly,
    canCustomerCancel = this.canCustomerCancel,
    waitingListEnabled = this.waitingListEnabled,
    waitingLists = this.waitingLists?.map {
      Shop.WaitingList(
        id = it.id,
        enabled = it.enabled,
      )
    } ?: emptyList(),
    waitingListFee = this.waitingListFee,
    brand = this.brand?.toBrand(),
    brandId = this.brandId ?: this.brand?.id,
    allowBookWithAnyBarber = this.allowBookWithAnyBarber,
    allowMultipleServices = this.allowMultipleServices,
    brandOverrideLink = this.brandShopInfo?.overrideBookingLink,
    staticMapUrl = this.staticMap?.url,
    advanceBookDays = this.advanceBookDays,
    advanceCancelMinutes = this.advanceCancelMinutes ?: run {
      // A missing advanceCancelMinutes is logged with the shop id and then treated as 0.
      BookingLogger.log("advanceCancelMinutes is null for shop ${this.id}")
      0L
    },
    allowBookAndReserve = this.allowBookAndReserve ?: false,
    settings = this.settings?.let {
      Shop.Settings(
        groupAppointmentsEnabled = it.groupAppointmentsEnabled,
        clientReviewsEnabled = it.clientReviewsEnabled,
      )
    } ?: Shop.Settings(),
    shopType = when (this.kind) {
      0 -> ShopType.Rental
      1 -> ShopType.Commission
      else -> ShopType.Unknown
    },
    clientReferralProgram = this.clientReferrals?.firstOrNull()?.let {
      ClientReferralProgram(
        id = it.id,
      )
    },
  )
}
