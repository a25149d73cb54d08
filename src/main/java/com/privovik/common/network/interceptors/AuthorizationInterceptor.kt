/*
 * Sets Accept: application/json on every request. It also adds "JWT " plus the stored token as
 * Authorization, but only when the request has no such header or an empty one and a token is
 * stored.
 */
package com.privovik.common.network.interceptors

import com.privovik.common.network.authenticator.SessionTokenStorage
import okhttp3.Interceptor
import okhttp3.Response
import javax.inject.Inject

class AuthorizationInterceptor @Inject constructor(
  private val tokenStorage: SessionTokenStorage
) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val originalRequest = chain.request()
    val builder = originalRequest
      .newBuilder()
      .header("Accept", "application/json")

    // A non-empty Authorization header already on the request is kept, so an explicitly set token
    // takes precedence over storage.
    val authorization = chain.request().header("Authorization")
    if (authorization.isNullOrEmpty()) {
      val token = tokenStorage.token
      if (token != null) {
        builder.header("Authorization", "JWT $token")
      }
    }

    val newRequest = builder.build()
    return chain.proceed(newRequest)
  }
}
