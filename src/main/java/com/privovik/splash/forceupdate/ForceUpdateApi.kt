/*
 * Retrofit endpoint posting the request to version/validate; the result comes back wrapped in Try.
 */
package com.privovik.splash.forceupdate

import com.privovik.common.trymonad.Try
import retrofit2.http.Body
import retrofit2.http.POST

interface ForceUpdateApi {

    @POST("version/validate")
    suspend fun checkUpdate(
        @Body request: CheckUpdateRequest,
    ): Try<CheckUpdateResponse>
}
