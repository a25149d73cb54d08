package com.privovik.squire.data.features.users

import com.privovik.common.trymonad.Try
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The signed-in user's own account: its settings, and closing it for good or for a while.
 */
interface UsersApi {

    @GET("user")
    suspend fun getUser(): Try<UserResponse>

    @DELETE("user")
    suspend fun deleteAccount(): Try<Unit>

    @POST("user/deactivate")
    suspend fun deactivateAccount(): Try<Unit>
}
