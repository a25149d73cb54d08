/*
 * Maps the app's Barber and Shop models to the smaller types carried in BookingChooseServiceArgs,
 * copying the id and allowMultipleServices, plus the currency for the shop.
 */
@file:JvmName("BookingChooseServiceArgsKt")

package com.privovik.squire.screens.booking_flow_v3.choose_service.data

import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.shops.Shop

fun Barber.toChooseServiceBarber(): BookingChooseServiceArgs.Barber = BookingChooseServiceArgs.Barber(
    id = id,
    allowMultipleServices = allowMultipleServices,
)

fun Shop.toChooseServiceShop(): BookingChooseServiceArgs.Shop = BookingChooseServiceArgs.Shop(
    id = id,
    allowMultipleServices = allowMultipleServices,
    currency = currency,
)
