/*
 * Declares two POST calls to the same user/device-token path, each sending a SetDeviceTokenRequest
 * body. One adds an Authorization header, and both return the outcome wrapped in Try.
 */
package com.privovik.notifications.data.api

import com.privovik.common.trymonad.Try
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface DeviceTokenApi {
    @POST("user/device-token")
    suspend fun sendDeviceTokenWithAuthorization(
        @Header("Authorization") authorization: String,
        @Body params: SetDeviceTokenRequest
    ): Try<Unit>

    @POST("user/device-token")
    suspend fun sendDeviceToken(
        @Body params: SetDeviceTokenRequest
    ): Try<Unit>
}
