package com.privovik.squire.screens.appointment_details.data

/** The shop's static map image could not be loaded on the appointment details. */
class ShopStaticMapFailedLoadingException(shopId: String, shopName: String) :
    Exception("Static map of shop $shopName ($shopId) failed to load")
