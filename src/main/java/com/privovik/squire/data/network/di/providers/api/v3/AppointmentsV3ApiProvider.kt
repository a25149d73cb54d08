/*
 * Hands out the AppointmentsV3Api that Retrofit generates from the @FlagshipV3 instance, so its
 * calls share that instance's client, base URL and converters.
 */
package com.privovik.squire.data.network.di.providers.api.v3

import com.privovik.squire.data.features.appointments.api.AppointmentsV3Api
import com.privovik.squire.data.network.di.qualifiers.FlagshipV3
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit

internal class AppointmentsV3ApiProvider @Inject constructor(
  @FlagshipV3 private val retrofit: Retrofit,
) : Provider<AppointmentsV3Api> {

  override fun get(): AppointmentsV3Api =
    retrofit.create(AppointmentsV3Api::class.java)

}
