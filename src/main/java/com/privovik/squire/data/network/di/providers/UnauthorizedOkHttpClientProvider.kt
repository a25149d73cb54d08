/*
 * Assembles the OkHttp client for unauthorized traffic. The FS hook comes first, then the version,
 * user-agent, debug-only and logging application interceptors. Network interceptors handle
 * maintenance, checksum and error logging, and all three timeouts come from the injected
 * OkHttpClientTimeouts. Application interceptors run once per call in the order added; network
 * interceptors run for each network request, also in their own added order.
 */
package com.privovik.squire.data.network.di.providers

import com.fullstory.FS
import com.privovik.common.network.interceptors.CheckSumInterceptor
import com.privovik.common.network.interceptors.DebugApiDelayInterceptor
import com.privovik.common.network.interceptors.ErrorLoggingInterceptor
import com.privovik.common.network.interceptors.ErrorToastInterceptor
import com.privovik.common.network.interceptors.MaintenanceInterceptor
import com.privovik.common.network.interceptors.SquireVersionHeaderInterceptor
import com.privovik.common.network.interceptors.UserAgentInterceptor
import com.privovik.squire.BuildConfig
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.logging.LoggingEventListener
import timber.log.Timber

internal class UnauthorizedOkHttpClientProvider @Inject constructor(
  private val checkSumInterceptor: CheckSumInterceptor,
  private val debugApiDelayInterceptor: DebugApiDelayInterceptor,
  private val errorToastInterceptor: ErrorToastInterceptor,
  private val maintenanceInterceptor: MaintenanceInterceptor,
  private val okHttpClientTimeouts: OkHttpClientTimeouts,
  private val userAgentInterceptor: UserAgentInterceptor,
) : Provider<OkHttpClient> {

  companion object {
    private const val API_VERSION = " 2022-09-02"
  }

  override fun get(): OkHttpClient {
    return OkHttpClient.Builder()
      .apply {
        // Runs before any other builder call, so anything FS.okhttp_addInterceptors registers sits
        // ahead of every interceptor added below.
        FS.okhttp_addInterceptors(this)
      }
      .addNetworkInterceptor(maintenanceInterceptor)
      .addInterceptor(SquireVersionHeaderInterceptor(apiVersion = API_VERSION))
      .addInterceptor(userAgentInterceptor)
      .apply {
        // Both interceptors are installed only in debug builds, between the user-agent interceptor
        // and HttpLoggingInterceptor; release clients omit them entirely.
        if (BuildConfig.DEBUG) {
          addInterceptor(errorToastInterceptor)
          addInterceptor(debugApiDelayInterceptor)
        }
      }
      .addInterceptor(HttpLoggingInterceptor())
      .addNetworkInterceptor(checkSumInterceptor)
      .eventListenerFactory(LoggingEventListener.Factory())
      .apply {
        // with() makes readTimeout and the other names here resolve to the OkHttpClientTimeouts
        // properties, while the builder methods of the same names are called on the builder.
        with(okHttpClientTimeouts) {
          readTimeout(readTimeout)
          writeTimeout(writeTimeout)
          connectTimeout(connectTimeout)
        }
      }
      .addNetworkInterceptor(
        ErrorLoggingInterceptor(
          httpErrorsLogger = {
            with(Timber.Forest) {
              // A Timber tag applies only to the next log call, so each logger sets it again
              // before every message; this logger writes at error level, mainLogger at warning.
              tag("OkHttp")
              e(it)
            }
          },
          mainLogger = {
            with(Timber.Forest) {
              tag("OkHttp")
              w(it)
            }
          },
        ),
      )
      .build()
  }
}
