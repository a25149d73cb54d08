/*
 * Builds the token-refresh API from the unauthorized Retrofit instance. It wraps that instance's
 * call factory so the stored session token goes into an authorization header, then hands each
 * request to the original factory.
 */
package com.privovik.squire.data.network.di.providers

import com.privovik.common.network.authenticator.SessionTokenStorage
import com.privovik.common.network.authenticator.TokenRefreshApi
import com.privovik.squire.data.network.di.qualifiers.Unauthorized
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import okhttp3.Call

internal class TokenRefreshApiProvider @Inject constructor(
  @Unauthorized private val retrofit: Retrofit,
  private val tokenStorage: SessionTokenStorage,
) : Provider<TokenRefreshApi> {

  override fun get(): TokenRefreshApi {
    // The token is read again for every call rather than once here, so a token saved after get()
    // still reaches later requests; when it is null the request goes out with no authorization
    // header.
    val tokenProvider = { tokenStorage.getToken() }
    return retrofit.newBuilder()
      .apply {
        // Call factory that sends the current session token with every call
        val delegate = retrofit.callFactory()
        callFactory(Call.Factory { request ->
          val token = tokenProvider()

          val newRequest = request.newBuilder().apply {
            token?.let { header("authorization", token) }
          }

          delegate.newCall(newRequest.build())
        })
      }
      .build()
      .create(TokenRefreshApi::class.java)
  }

}
