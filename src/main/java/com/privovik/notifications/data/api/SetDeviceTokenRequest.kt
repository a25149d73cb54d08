/*
 * Body of the device-token upload; its JSON names match the property names, and Moshi generates
 * its adapter.
 */
package com.privovik.notifications.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetDeviceTokenRequest(
    @Json(name = "deviceToken")
    val deviceToken: String,
    @Json(name = "deviceType")
    val deviceType: String,
    @Json(name = "bundleIdentifier")
    val bundleIdentifier: String
)
