/*
 * Declares the Retrofit endpoints for logging out, requesting a one-time code, signing up and
 * signing in, each as a suspend call whose result is typed as Try. Several methods share one path
 * and differ only in the type of request body they send.
 */
package com.privovik.squire.data.features.sign_in.api

import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.sign_in.EmailRequestCodeRequest
import com.privovik.squire.data.features.sign_in.RequestCodeByPhoneRequest
import com.privovik.squire.data.features.sign_in.SignInWithEmailCodeRequest
import com.privovik.squire.data.features.sign_in.SignInWithPhoneCodeRequest
import com.privovik.squire.data.features.sign_in.SignUpRequest
import com.privovik.squire.data.features.sign_in.UsernameRequestCodeRequest

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SignInV3Api {

    /**
     * The token is sent as the whole Authorization header value, so any scheme prefix must already
     * be part of it.
     */
    @GET("logout")
    suspend fun logout(
        @Header("Authorization") token: String,
    ): Try<Unit>

    @POST("auth-code")
    suspend fun requestPhoneCode(@Body body: RequestCodeByPhoneRequest): Try<AuthCodePhoneResponse>

    @POST("auth-code")
    suspend fun requestEmailCode(@Body body: EmailRequestCodeRequest): Try<AuthCodeEmailResponse>

    @POST("auth-code")
    suspend fun requestUsernameCode(@Body body: UsernameRequestCodeRequest): Try<AuthCodeUsernameResponse>

    @POST("signup")
    suspend fun signUp(
        @Body signUpRequest: SignUpRequest,
        @Query("include") include: String,
    ): Try<SignUpResponse>

    @POST("code-login")
    suspend fun signInWithPhoneCode(@Body body: SignInWithPhoneCodeRequest): Try<SignInResponse>

    @POST("code-login")
    suspend fun signInWithEmailCode(@Body body: SignInWithEmailCodeRequest): Try<SignInResponse>

    /**
     * brandId fills the path segment, while the Google identity token and include travel as query
     * parameters. The reply has the same token-and-user shape as a code sign-in.
     */
    @POST("google-signup/{brandId}")
    suspend fun signUpWithGoogle(
        @Path("brandId") brandId: String,
        @Query("identity_token") googleIdToken: String,
        @Query("include") include: String,
    ): Try<SignInResponse>
}
