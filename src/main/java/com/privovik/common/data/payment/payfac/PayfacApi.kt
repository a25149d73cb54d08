/*
 * Retrofit interface that posts a TokenRequest to the tokens endpoint and returns the
 * TokenResponse wrapped in Try.
 */
package com.privovik.common.data.payment.payfac

import com.privovik.common.trymonad.Try

import retrofit2.http.Body
import retrofit2.http.POST

interface PayfacApi {

    @POST(value = "https://vault.example/v1/tokens")
    suspend fun createToken(@Body request: TokenRequest): Try<TokenResponse>
}
