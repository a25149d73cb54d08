/*
 * Fetches the consent configuration that matches who is booking and wraps it in a
 * ConsentConfigResult message. Known customers are looked up by id and new customers by their
 * contact details. With no customer info, the auth state decides between a lookup by the signed-in
 * user's id and an anonymous lookup. Failures either pass through or become the default config.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.common.trymonad.Try
import com.privovik.squire.data.auth.AuthState
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.screens.booking_flow_v3.booking.data.CustomerInfo

suspend fun updateBookingAgreementsConfig(
    deps: BookingFlow.Deps,
    customerInfo: CustomerInfo?,
    shop: Shop,
    returnDefaultOnFailure: Boolean,
): BookingFlow.Msg.ConsentConfigResult {
    val repository = deps.consentV3Repository
    return when (customerInfo) {
        is CustomerInfo.ExistingCustomer -> {
            repository.getConsentConfigForCustomer(shop, customerInfo.customer.id)
        }
        is CustomerInfo.ExistingCustomerWithNewInfo -> {
            repository.getConsentConfigForCustomer(shop, customerInfo.customer.id)
        }
        is CustomerInfo.NewCustomer -> {
            // All four contact fields must be filled in for a new customer; any null one throws
            // before the request is made.
            repository.getConsentConfigForNewCustomer(
                shop,
                customerInfo.contactInformation.firstName!!,
                customerInfo.contactInformation.lastName!!,
                customerInfo.contactInformation.phone!!,
                customerInfo.contactInformation.email!!,
            )
        }
        null -> {
            // Only SignedIn and Kyc states yield a user id; every other auth state counts as
            // anonymous.
            val customerId = when (val state = deps.authManager.authState) {
                is AuthState.SignedIn -> state.user
                is AuthState.Kyc -> state.user
                else -> null
            }?.id
            when (customerId) {
                null -> repository.getConsentConfigForAnonymousCustomer(shop)
                else -> repository.getConsentConfigForCustomer(shop, customerId)
            }
        }
    }.let { result ->
        // A failed request falls back to the default config when the caller allows it
        when (result) {
            is Try.Success -> Try.Success(result.value)
            is Try.Failure -> if (returnDefaultOnFailure) {
                Try.Success(BookingFlow.Effects.defaultConsentConfig)
            } else {
                // Without the fallback, the error is passed on in a new Failure.
                Try.Failure(result.error)
            }
        }
    }.let { BookingFlow.Msg.ConsentConfigResult(it) }
}
