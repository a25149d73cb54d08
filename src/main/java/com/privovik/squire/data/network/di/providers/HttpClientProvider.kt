/*
 * Builds an OkHttpClient with a 401 authenticator, interceptors, event logging and timeouts from
 * OkHttpClientTimeouts. Interceptors added with addInterceptor wrap the whole call and see it
 * once, in the order added, even across retries and redirects. Those added with
 * addNetworkInterceptor run in their own order around each request actually sent to the network.
 * Order counts only within each group: moving an interceptor to the other kind changes when it
 * runs, while interleaving the two kinds of calls changes nothing.
 */
package com.privovik.squire.data.network.di.providers

import com.fullstory.FS
import com.privovik.common.data.environment.SubEnvironmentSwitchInterceptor
import com.privovik.common.network.authenticator.TokenAuthenticator
import com.privovik.common.network.interceptors.AuthorizationInterceptor
import com.privovik.common.network.interceptors.CheckSumInterceptor
import com.privovik.common.network.interceptors.DebugApiDelayInterceptor
import com.privovik.common.network.interceptors.ErrorLoggingInterceptor
import com.privovik.common.network.interceptors.ErrorToastInterceptor
import com.privovik.common.network.interceptors.MaintenanceInterceptor
import com.privovik.common.network.interceptors.SquireVersionHeaderInterceptor
import com.privovik.common.network.interceptors.TokenRefreshInterceptor
import com.privovik.common.network.interceptors.UserAgentInterceptor
import com.privovik.squire.BuildConfig
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.logging.LoggingEventListener
import timber.log.Timber

class HttpClientProvider @Inject constructor(
    private val authorizationInterceptor: AuthorizationInterceptor,
    private val checkSumInterceptor: CheckSumInterceptor,
    private val debugApiDelayInterceptor: DebugApiDelayInterceptor,
    private val errorToastInterceptor: ErrorToastInterceptor,
    private val maintenanceInterceptor: MaintenanceInterceptor,
    private val subEnvironmentSwitchInterceptor: SubEnvironmentSwitchInterceptor,
    private val okHttpClientTimeouts: OkHttpClientTimeouts,
    private val tokenAuthenticator: TokenAuthenticator,
    private val tokenRefreshInterceptor: TokenRefreshInterceptor,
    private val userAgentInterceptor: UserAgentInterceptor,
) : Provider<OkHttpClient> {

    override fun get(): OkHttpClient {
        // FS.okhttp_addInterceptors runs on the builder first, so whatever it registers comes
        // before every interceptor added below within the same group.
        return OkHttpClient.Builder()
            .apply {
                //Add FullStory interceptors
                FS.okhttp_addInterceptors(this)
            }
            .authenticator(tokenAuthenticator)
            .addInterceptor(SquireVersionHeaderInterceptor(apiVersion = FLAGSHIP_MINOR_CHANGE_VERSION))
            .addInterceptor(userAgentInterceptor)
            .addNetworkInterceptor(tokenRefreshInterceptor)
            .addNetworkInterceptor(authorizationInterceptor)
            .addNetworkInterceptor(maintenanceInterceptor)
            .addInterceptor(subEnvironmentSwitchInterceptor)
            .apply {
                // errorToastInterceptor and debugApiDelayInterceptor join the application chain
                // only when BuildConfig.DEBUG is true, placed between the sub-environment switch
                // and HttpLoggingInterceptor.
                if (BuildConfig.DEBUG) {
                    addInterceptor(errorToastInterceptor)
                    addInterceptor(debugApiDelayInterceptor)
                }
            }
            .addInterceptor(HttpLoggingInterceptor())
            .addNetworkInterceptor(checkSumInterceptor)
            .eventListenerFactory(LoggingEventListener.Factory())
            .readTimeout(okHttpClientTimeouts.readTimeout)
            .writeTimeout(okHttpClientTimeouts.writeTimeout)
            .connectTimeout(okHttpClientTimeouts.connectTimeout)
            .addNetworkInterceptor(
                ErrorLoggingInterceptor(
                    mainLogger = object : ErrorLoggingInterceptor.Logger {
                        // General messages go to Timber at debug level under the OkHttp tag; HTTP
                        // errors below use error level.
                        override fun log(message: String) = Timber.tag("OkHttp").d(message)
                    },
                    httpErrorsLogger = object : ErrorLoggingInterceptor.Logger {
                        override fun log(message: String) = Timber.tag("OkHttp").e(message)
                    },
                )
            )
            .build()
    }

    companion object {

        /**
         * The apiVersion handed to SquireVersionHeaderInterceptor for every call made with this
         * client.
         */
        private const val FLAGSHIP_MINOR_CHANGE_VERSION = " 2022-09-02"
    }
}
