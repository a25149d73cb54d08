/*
 * Declares the appointment and customer-sale HTTP endpoints as Retrofit suspend functions, each
 * returning its result wrapped in Try. Path and query parameters fill the URL templates, and @Body
 * objects such as CancelBookingRequest are sent as the request body.
 */
package com.privovik.squire.data.features.appointments.api

import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.cart.api.CartCheckoutResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface AppointmentsV3Api {

  @GET("appointment/{id}")
  suspend fun getAppointment(
    @Path("id") appointmentId: String,
    @Query("include") include: String,
  ): Try<AppointmentResponse>

  /**
   * The include query is fixed in the URL, so every call asks for clientReferrals; the caller
   * supplies only the id for the path.
   */
  @GET("customer-sale/{saleOrderId}?include=clientReferrals")
  suspend fun getCustomerSale(
    @Path("saleOrderId") saleOrderIdOrApptId: String,
  ): Try<CartCheckoutResponse>

  /**
   * This uses the same path template as getBookingSummaryByConfirmation; the two differ only in
   * which value the caller puts in the path segment.
   */
  @GET("customer-booking-summary/{customerId}")
  suspend fun getCustomerBookingSummary(
    @Path("customerId") customerId: String,
    @Query("brandId") brandId: String,
    @Query("includeProfileState") includeProfileState: Boolean,
  ): Try<CustomerBookingSummaryResponse>

  /**
   * Applies a promotion on the customer-sale resource that removePromoCode clears with DELETE;
   * neither call keeps a response body.
   */
  @PUT("customer-sale/{saleOrderId}/promotion")
  suspend fun applyPromoCode(
    @Path("saleOrderId") saleOrderId: String,
    @Body request: AddPromoCodeRequest,
  ): Try<Unit>

  @DELETE("customer-sale/{saleOrderId}/promotion")
  suspend fun removePromoCode(
    @Path("saleOrderId") saleOrderId: String,
  ): Try<Unit>

  @GET("customer-booking-summary/{confirmationCode}")
  suspend fun getBookingSummaryByConfirmation(
    @Path("confirmationCode") confirmationCode: String,
    @Query("brandId") brandId: String,
    @Query("includeProfileState") includeProfileState: Boolean,
  ): Try<CustomerBookingSummaryResponse>

  @PUT("customer-sale/{saleOrderId}/tip")
  suspend fun updateTips(
    @Path("saleOrderId") saleOrderId: String,
    @Body body: UpdateTipsRequest,
  ): Try<CartCheckoutResponse>

  @PUT("appointment/{id}/rating")
  suspend fun rateAppointment(
    @Path("id") appointmentId: String,
    @Body body: RateApptRequest,
  ): Try<Unit>

  /**
   * Returns Try<Unit>, so any body the server sends back for the updated appointment is not
   * exposed to callers.
   */
  @PUT("appointment/{id}")
  suspend fun updateSingleAppointment(
    @Path("id") id: String,
    @Body request: UpdateSingleApptRequest,
    @Query("include") include: String,
  ): Try<Unit>

  @POST("cancel-appointment/{id}")
  suspend fun cancelBooking(
    @Path("id") appointmentId: String,
    @Body body: CancelBookingRequest,
  ): Try<Unit>
}
