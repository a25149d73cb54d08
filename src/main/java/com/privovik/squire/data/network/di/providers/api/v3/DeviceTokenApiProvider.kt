/*
 * Generates DeviceTokenApi, which is defined in the notifications package, from this module's
 * @FlagshipV3 Retrofit, so those endpoints use this app's client and base URL.
 */
package com.privovik.squire.data.network.di.providers.api.v3

import com.privovik.squire.data.network.di.qualifiers.FlagshipV3
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit

/**
 * Provider for the device token endpoint.
 */
internal class DeviceTokenApiProvider @Inject constructor(
  @FlagshipV3 private val retrofit: Retrofit,
) : Provider<com.privovik.notifications.data.api.DeviceTokenApi> {

  override fun get(): com.privovik.notifications.data.api.DeviceTokenApi =
    retrofit.create(com.privovik.notifications.data.api.DeviceTokenApi::class.java)
}
