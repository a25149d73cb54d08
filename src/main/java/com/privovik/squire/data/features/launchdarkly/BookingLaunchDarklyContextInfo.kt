package com.privovik.squire.data.features.launchdarkly

/**
 * The shop the user is booking at, as LaunchDarkly sees it; both are null outside a shop.
 */
data class BookingLaunchDarklyContextInfo(
    val shopId: String?,
    val shopName: String?,
)
