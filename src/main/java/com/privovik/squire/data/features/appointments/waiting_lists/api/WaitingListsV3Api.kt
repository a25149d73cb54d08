/*
 * Declares the Retrofit call that sends an AddToWaitingListRequest as the POST body and returns
 * the parsed WaitingListAppointmentResponse wrapped in Try.
 */
package com.privovik.squire.data.features.appointments.waiting_lists.api

import com.privovik.common.trymonad.Try
import retrofit2.http.Body
import retrofit2.http.POST

interface WaitingListsV3Api {
    @POST("/v1/customer/waiting-list")
    suspend fun createWaitingListAppointment(
        @Body appointment: AddToWaitingListRequest,
    ): Try<WaitingListAppointmentResponse>
}
