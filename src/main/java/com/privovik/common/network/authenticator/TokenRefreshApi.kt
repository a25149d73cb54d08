/*
 * Retrofit endpoint that POSTs to the relative path refresh-token, a URL that TokenAuthenticator
 * never retries.
 */
package com.privovik.common.network.authenticator

import com.privovik.common.trymonad.Try
import retrofit2.Call
import retrofit2.http.POST

public interface TokenRefreshApi {

  @POST("refresh-token")
  public fun refreshToken(): Call<Try<TokenRefreshResponse>>
}
