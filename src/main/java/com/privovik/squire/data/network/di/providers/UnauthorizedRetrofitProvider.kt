/*
 * Builds the Retrofit instance for unauthorized calls. Requests go through the @Unauthorized
 * OkHttp client, bodies are converted with the injected Moshi, and call adapters come from
 * TryAdapterFactory. Every relative endpoint path resolves against the environment's server URL.
 */
package com.privovik.squire.data.network.di.providers

import com.privovik.common.data.environment.Environment
import com.privovik.common.trymonad.adapter.TryAdapterFactory
import com.privovik.squire.data.network.di.qualifiers.Unauthorized
import javax.inject.Inject
import javax.inject.Provider
import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import okhttp3.OkHttpClient

internal class UnauthorizedRetrofitProvider @Inject constructor(
  @Unauthorized private val okHttpClient: OkHttpClient,
  private val environment: Environment,
  private val moshi: Moshi,
) : Provider<Retrofit> {

  override fun get(): Retrofit =
    Retrofit.Builder()
      .apply {
        // Call adapter factories
        addCallAdapterFactory(TryAdapterFactory())
        // Converter factories
        addConverterFactory(MoshiConverterFactory.create(moshi))
        // Call factory
        client(okHttpClient)
        // Retrofit rejects a base URL whose path does not end in a slash, so serverUrl must end
        // with one or build setup fails here.
        baseUrl(environment.serverUrl)
      }
      .build()
}
