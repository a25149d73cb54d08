/*
 * Same setup as RetrofitFlagshipV3Provider, except that request and response bodies are converted
 * with the injected Gson.
 */
package com.privovik.squire.data.network.di.providers

import com.privovik.common.data.environment.Environment
import com.privovik.common.trymonad.adapter.TryAdapterFactory
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitProvider @Inject constructor(
    private val okHttpClient: OkHttpClient,
    private val environment: Environment,
    private val gson: Gson
) : Provider<Retrofit> {

    override fun get(): Retrofit {
        // Retrofit tries TryAdapterFactory before its built-in call adapters, so it gets first
        // choice of each service method's return type.
        return Retrofit.Builder()
            .addCallAdapterFactory(TryAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .baseUrl(environment.serverUrl)
            .build()
    }
}
