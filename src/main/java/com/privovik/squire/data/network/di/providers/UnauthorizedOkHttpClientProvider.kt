package com.privovik.squire.data.network.di.providers

import E7.b_2
import E7.g_2
import com.fullstory.FS
import com.privovik.common.network.interceptors.CheckSumInterceptor
import com.privovik.common.network.interceptors.DebugApiDelayInterceptor
import com.privovik.common.network.interceptors.ErrorLoggingInterceptor
import com.privovik.common.network.interceptors.ErrorToastInterceptor
import com.privovik.common.network.interceptors.MaintenanceInterceptor
import com.privovik.common.network.interceptors.SquireVersionHeaderInterceptor
import com.privovik.common.network.interceptors.UserAgentInterceptor
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.OkHttpClient
import qj.d_2

/**
 * Builds the client used without session authentication; interceptors added with addInterceptor
 * run once per call, network interceptors run per network attempt.
 */
internal class UnauthorizedOkHttpClientProvider @Inject constructor(
  private val checkSumInterceptor: CheckSumInterceptor,
  private val debugApiDelayInterceptor: DebugApiDelayInterceptor,
  private val errorToastInterceptor: ErrorToastInterceptor,
  private val maintenanceInterceptor: MaintenanceInterceptor,
  private val okHttpClientTimeouts: OkHttpClientTimeouts,
  private val userAgentInterceptor: UserAgentInterceptor,
) : Provider<OkHttpClient> {

  companion object {
    /**
     * The leading space is part of the value passed to SquireVersionHeaderInterceptor.
     */
    private const val API_VERSION = " 2022-09-02"
  }

  override fun get(): OkHttpClient {
    return OkHttpClient.Builder()
      .apply {
        // These interceptors are added first, so they come before every interceptor added below in
        // the chain.
        FS.okhttp_addInterceptors(this)
      }
      .addNetworkInterceptor(maintenanceInterceptor)
      .addInterceptor(SquireVersionHeaderInterceptor(apiVersion = API_VERSION))
      .addInterceptor(userAgentInterceptor)
      .addInterceptor(g_2())
      .addNetworkInterceptor(checkSumInterceptor)
      .eventListenerFactory(b_2.a_2())
      .apply {
        // Inside this block the names refer to okHttpClientTimeouts properties, while the calls go
        // to the builder.
        with(okHttpClientTimeouts) {
          readTimeout(readTimeout)
          writeTimeout(writeTimeout)
          connectTimeout(connectTimeout)
        }
      }
      .addNetworkInterceptor(
        ErrorLoggingInterceptor(
          errorLogger = {
            with(d_2.a) {
              t("OkHttp")
              l(it)
            }
          },
          warningLogger = {
            with(d_2.a) {
              t("OkHttp")
              o(it)
            }
          },
        ),
      )
      .build()
  }
}
