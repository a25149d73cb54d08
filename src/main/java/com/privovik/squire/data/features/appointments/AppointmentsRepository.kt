/*
 * Turns calls on AppointmentsV3Api into Try results mapped to the app's models. Every
 * booking-summary read goes through [fetchCustomerBookingSummary], which adds the brand id from
 * BrandInfoProvider and asks for the profile state. When no customer id is given, it takes the id
 * from the current customer repository. The three one-line summary methods only choose which
 * customer id to pass.
 */
package com.privovik.squire.data.features.appointments

import com.privovik.common.trymonad.Try
import com.privovik.squire.android.app.BrandInfoProvider
import com.privovik.squire.data.features.appointments.api.AppointmentsV3Api
import com.privovik.squire.data.features.appointments.api.RateApptRequest
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import javax.inject.Inject

/**
 * Wraps the appointments API: single appointments, the customer's booking summary for this brand,
 * ratings and promo codes of a sale.
 */
class AppointmentsRepository @Inject constructor(
    val api: AppointmentsV3Api,
    private val brandInfoProvider: BrandInfoProvider,
    private val currentCustomerRepository: CurrentCustomerV3Repository,
) {

    /**
     * Asks the API to embed the shop, barber, customer and services in the reply so
     * toBookedAppointment can build the whole booked appointment from one response.
     */
    suspend fun getAppointment(appointmentId: String): Try<Appointment.Booked> =
        api.getAppointment(appointmentId, include = "shop,barber,customer,services")
            .map { it.toBookedAppointment() }

    /**
     * A null customerId asks for the signed-in customer's summary.
     */
    suspend fun fetchCustomerBookingSummary(customerId: String?): Try<CustomerBookingSummary> =
        api.getCustomerBookingSummary(
            customerId = customerId ?: currentCustomerRepository.current()?.id.orEmpty(),
            brandId = brandInfoProvider.brandId(),
            includeProfileState = true,
        ).map { it.toSummary() }

    /**
     * Passes null, so the id is taken from the current customer; with no current customer, an
     * empty id is sent.
     */
    suspend fun refreshCustomerBookingSummary(): Try<CustomerBookingSummary> = fetchCustomerBookingSummary(null)

    /**
     * Same request as [fetchCustomerBookingSummary] with an explicit id; [fetchCustomerState]
     * below is identical.
     */
    suspend fun getCustomerBookingSummary(customerId: String): Try<CustomerBookingSummary> = fetchCustomerBookingSummary(customerId)

    suspend fun fetchCustomerState(customerId: String): Try<CustomerBookingSummary> = fetchCustomerBookingSummary(customerId)

    /**
     * Finds a booking by its confirmation code instead of a customer id, scoped to this build's
     * brand and with the profile state included, like the other summary reads.
     */
    suspend fun getBookingByConfirmationCode(confirmationCode: String): Try<CustomerBookingSummary> =
        api.getBookingSummaryByConfirmation(confirmationCode, brandInfoProvider.brandId(), includeProfileState = true)
            .map { it.toSummary() }

    /**
     * Failures come back inside the Try rather than being thrown.
     */
    suspend fun rateAppointment(appointmentId: String, request: RateApptRequest): Try<Unit> = api.rateAppointment(appointmentId, request)

    suspend fun removePromoCode(saleOrderId: String): Try<Unit> = api.removePromoCode(saleOrderId)
}
