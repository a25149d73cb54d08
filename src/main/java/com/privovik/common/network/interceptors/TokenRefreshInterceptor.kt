/*
 * Before passing a request on, refreshes the stored session token through the refresh API at most
 * once per calendar day. The check and the refresh run under a lock on the interceptor, so
 * concurrent requests wait until one refresh ends and then see today's date.
 */
package com.privovik.common.network.interceptors

import com.privovik.common.network.toTryResult
import com.privovik.common.network.authenticator.SessionTokenStorage
import com.privovik.common.network.authenticator.TokenRefreshApi
import com.privovik.common.trymonad.Try


import java.time.LocalDate

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

class TokenRefreshInterceptor @Inject constructor(
    private val tokenStorage: SessionTokenStorage,
    private val tokenRefreshApi: TokenRefreshApi
) : Interceptor {

    // The token is refreshed at most once a day; without a token there is nothing to refresh today
    private var lastRefreshDate: LocalDate? = if (tokenStorage.token == null) {
        LocalDate.now()
    } else null

    override fun intercept(chain: Interceptor.Chain): Response {
        val req = chain.request()
        // Requests to the refresh endpoint skip the check, so a refresh request routed through
        // this chain does not start another refresh.
        if (!req.url.encodedPath.endsWith("refresh-token")) {
            synchronized(this) {
                if (lastRefreshDate != LocalDate.now()
                    && tokenStorage.token != null
                ) {
                    // The date is set before the call, so a failed refresh is not retried until
                    // the next day.
                    lastRefreshDate = LocalDate.now()
                    val response = tokenRefreshApi.refreshToken().toTryResult()
                    when (response) {
                        is Try.Success -> {
                            tokenStorage.saveToken(response.value.token)
                        }
                        is Try.Failure -> {
                            // A failed refresh is ignored; the request goes on with the current token
                        }
                    }
                }
            }
        }
        val request = chain.request()
        return chain.proceed(request)
    }

    companion object
}
