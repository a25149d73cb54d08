/*
 * Records the updated customer on the booking: customerInfo becomes CustomerInfo.ExistingCustomer
 * wrapping that customer, and every other BookingInfo field is copied unchanged.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.CustomerInfo

import kotlin.jvm.functions.Function1

internal class BookingFlowHandleCustomerUpdateResult(
    private val customer: Customer
) : Function1<BookingInfo, BookingInfo> {

    override fun invoke(info: BookingInfo) =
        info.copy(customerInfo = CustomerInfo.ExistingCustomer(customer = customer))
}
