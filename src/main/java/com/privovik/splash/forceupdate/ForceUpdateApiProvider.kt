package com.privovik.splash.forceupdate

import com.privovik.common.trymonad.adapter.TryAdapterFactory
import com.squareup.moshi.Moshi
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class ForceUpdateApiProvider @Inject constructor(
    private val moshi: Moshi,
    @ForceUpdate private val okHttpClient: OkHttpClient,
    @ForceUpdate private val serverUrl: String,
) : Provider<ForceUpdateApi> {
    // use lazy to have the object created only the first time its called
    private val retrofit: Retrofit by lazy {
        // baseUrl throws unless serverUrl ends with a slash. TryAdapterFactory must be registered
        // for the Try return type of checkUpdate.
        Retrofit.Builder()
            .baseUrl(serverUrl)
            .addCallAdapterFactory(TryAdapterFactory())
            .addConverterFactory((MoshiConverterFactory.create(moshi)))
            .client(okHttpClient)
            .build()
    }

    /**
     * Each call creates a new proxy, but all share the one lazily built Retrofit.
     */
    override fun get(): ForceUpdateApi = retrofit.create(ForceUpdateApi::class.java)
}
