/*
 * Builds a Retrofit that converts bodies with the injected Moshi, uses TryAdapterFactory for
 * calls, and targets environment.serverUrl through the injected client.
 */
package com.privovik.squire.data.network.di.providers

import com.privovik.common.data.environment.Environment
import com.privovik.common.trymonad.adapter.TryAdapterFactory
import com.squareup.moshi.Moshi
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class RetrofitFlagshipV3Provider @Inject constructor(
    private val okHttpClient: OkHttpClient,
    private val environment: Environment,
    private val moshi: Moshi,
) : Provider<Retrofit> {

    override fun get(): Retrofit {
        // baseUrl throws IllegalArgumentException if serverUrl is not a valid HTTP URL or if its
        // path does not end with a slash.
        return Retrofit.Builder()
            .addCallAdapterFactory(TryAdapterFactory())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(okHttpClient)
            .baseUrl(environment.serverUrl)
            .build()
    }
}
