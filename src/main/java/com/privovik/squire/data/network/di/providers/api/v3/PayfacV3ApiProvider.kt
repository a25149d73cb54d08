/*
 * Creates PayfacApi from the @FlagshipV3 Retrofit. When the squire.apiBaseUrl system property is
 * set, every request from that API is redirected to the server named there.
 */
package com.privovik.squire.data.network.di.providers.api.v3

import com.privovik.common.data.payment.payfac.PayfacApi
import com.privovik.squire.data.network.di.qualifiers.FlagshipV3
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal class PayfacV3ApiProvider @Inject constructor(
  @FlagshipV3 private val retrofit: Retrofit,
) : Provider<PayfacApi> {

  override fun get(): PayfacApi {
    // The setting squire.apiBaseUrl points the vault's host at that server too (the local stand-in).
    val server = System.getProperty("squire.apiBaseUrl")?.toHttpUrl() ?: return retrofit.create(PayfacApi::class.java)
    // The added interceptor keeps each request's path and query but swaps scheme, host and port.
    // This cast requires the Retrofit's call factory to be an OkHttpClient, and newBuilder keeps
    // that client's other interceptors and settings; a malformed property value makes toHttpUrl
    // throw.
    val client = (retrofit.callFactory() as OkHttpClient).newBuilder().addInterceptor { chain ->
      val url = chain.request().url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
      chain.proceed(chain.request().newBuilder().url(url).build())
    }.build()
    return retrofit.newBuilder().client(client).build().create(PayfacApi::class.java)
  }

}
