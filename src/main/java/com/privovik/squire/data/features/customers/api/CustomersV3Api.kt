/*
 * Retrofit endpoints for the customer profile, contact changes and verification, photos,
 * notifications and payment cards, all declared as suspend functions whose results come wrapped in
 * Try. The paths are relative, so the base URL set on the Retrofit instance decides where requests
 * go. The change-phone and change-email endpoints put the customer id in the path, while their
 * verify counterparts have nothing in the path and carry only a request body.
 */
package com.privovik.squire.data.features.customers.api

import com.privovik.common.data.payment.cards.PaymentCardResponse
import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.common.PhotoResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface CustomersV3Api {

  @GET("customer")
  suspend fun getCurrentCustomer(
          @Header("Authorization") token: String?,
          @Query("include") include: String
  ): Try<CustomerResponse>

  @GET("customer/{customerId}")
  suspend fun getCustomer(
          @Path("customerId") customerId: String,
          @Query("include") include: String
  ): Try<CustomerResponse>

  /**
   * This method and updateCustomerRequiredInformation both PUT to the same path and differ only in
   * the body type they serialize.
   */
  @PUT("customer/{customerId}")
  suspend fun updateCustomer(
          @Path("customerId") customerId: String,
          @Body updateRequest: UpdateCustomerRequest,
          @Query("include") include: String
  ): Try<CustomerResponse>

  @PUT("customer/{customerId}")
  suspend fun updateCustomerRequiredInformation(
          @Path("customerId") customerId: String,
          @Body updateRequest: UpdateCustomerRequiredInformationRequest,
          @Query("include") include: String
  ): Try<CustomerResponse>

  @POST("customer/{customerId}/change-phone")
  suspend fun changePhone(
          @Path("customerId") customerId: String,
          @Body request: ChangePhoneWithVerificationRequest
  ): Try<CustomerResponse>

  @POST("customer/verify-phone")
  suspend fun verifyPhoneChange(@Body request: VerifyPhoneChangeRequest): Try<CustomerResponse>

  @POST("customer/{customerId}/change-email")
  suspend fun changeEmail(
          @Path("customerId") customerId: String,
          @Body request: ChangeEmailWithVerificationRequest
  ): Try<CustomerResponse>

  @POST("customer/verify-email")
  suspend fun verifyEmailChange(@Body request: VerifyEmailChangeRequest): Try<CustomerResponse>

  /**
   * Sent as multipart/form-data; the caller builds the image part, including its form name and
   * media type.
   */
  @Multipart
  @POST("customer/{customerId}/photo")
  suspend fun uploadPhoto(
          @Path("customerId") customerId: String,
          @Part image: MultipartBody.Part
  ): Try<PhotoResponse>

  @DELETE("customer/{customerId}/photo/{photoId}")
  suspend fun deletePhoto(
          @Path("customerId") customerId: String,
          @Path("photoId") photoId: String
  ): Try<Unit>

  /**
   * Both filters go out as query parameters, which Retrofit URL-encodes.
   */
  @GET("customer/{customerId}/notifications")
  suspend fun getNotifications(
          @Path("customerId") customerId: String,
          @Query("notificationType") notificationType: String,
          @Query("resourceType") resourceType: String
  ): Try<List<NotificationResponse>>

  /**
   * The notification is addressed by its own id rather than under a customer path.
   */
  @PUT("notifications/{id}/dismiss")
  suspend fun dismissNotification(@Path("id") notificationId: String): Try<Unit>

  /**
   * The paths for listing and adding cards end in a slash, and Retrofit keeps that slash in the
   * request URL.
   */
  @GET("customer/{customerId}/payment-card/")
  suspend fun getPaymentCards(@Path("customerId") customerId: String): Try<List<PaymentCardResponse>>

  @POST("customer/{customerId}/payment-card/")
  suspend fun addPaymentCard(
          @Path("customerId") customerId: String,
          @Body newCard: NewPaymentCardRequest
  ): Try<PaymentCardResponse>

  @DELETE("customer/{customerId}/payment-card/{cardId}")
  suspend fun deletePaymentCard(
          @Path("customerId") customerId: String,
          @Path("cardId") cardId: String
  ): Try<Unit>

  @PUT("customer/{customerId}/payment-card/{cardId}")
  suspend fun updatePaymentCard(
          @Path("customerId") customerId: String,
          @Path("cardId") cardId: String,
          @Body request: PaymentCardUpdateRequest
  ): Try<PaymentCardResponse>
}
