/*
 * Creates CustomersV3Api from the @FlagshipV3 Retrofit instance; the interface's relative paths
 * resolve against that instance's base URL and use its client.
 */
package com.privovik.squire.data.network.di.providers.api.v3

import com.privovik.squire.data.features.customers.api.CustomersV3Api
import com.privovik.squire.data.network.di.qualifiers.FlagshipV3
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit

internal class CustomersV3ApiProvider @Inject constructor(
  @FlagshipV3 private val retrofit: Retrofit,
) : Provider<CustomersV3Api> {

  override fun get(): CustomersV3Api =
    retrofit.create(CustomersV3Api::class.java)
}
