/*
 * Saves the contact form's name, email and phone for the given customer and wraps the repository's
 * outcome in a CustomerUpdateResult message; a null email or phone throws.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.ContactInformation

suspend fun updateCustomerRequiredInformation(
    deps: BookingFlow.Deps,
    customerId: String,
    contactInformation: ContactInformation.State,
) = BookingFlow.Msg.CustomerUpdateResult(
    result = deps.customersRepository.updateCustomerRequiredInformation(
        customerId = customerId,
        name = contactInformation.name,
        firstAdditionalInfo = contactInformation.email!!,
        secondAdditionalInfo = contactInformation.phone!!,
    )
)
