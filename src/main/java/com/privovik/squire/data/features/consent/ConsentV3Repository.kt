/*
 * Gets a shop's consent configuration from the consent API and turns each successful response into
 * a ConsentConfig, rebuilding failures with their original error. Anonymous and new customers both
 * go through createConsent and differ only in whether contact details are sent. Known customers
 * are looked up by their id with fetchConsent, and updateConsent sends the customer's answers
 * back.
 */
package com.privovik.squire.data.features.consent

import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.consent.api.ConsentNoCustomerRequest
import com.privovik.squire.data.features.consent.api.ConsentUpdateRequest
import com.privovik.squire.data.features.consent.api.ConsentV3Api
import com.privovik.squire.data.features.shops.Shop

import javax.inject.Inject

class ConsentV3Repository @Inject constructor(private val api: ConsentV3Api) {

    suspend fun getConsentConfigForAnonymousCustomer(
        shop: Shop
    ): Try<ConsentConfig> {

        // All request fields keep their defaults for an anonymous customer
        val requestDTO = ConsentNoCustomerRequest()

        // The result is re-wrapped because the success value changes type from the API response to
        // ConsentConfig; a failure keeps the same error.
        return when (val result = api.createConsent(shop.id, requestDTO)) {
            is Try.Success -> Try.Success(result.value.toConsentConfig())
            is Try.Failure -> Try.Failure(result.error)
        }
    }

    suspend fun getConsentConfigForCustomer(shop: Shop, customerSquireId: String): Try<ConsentConfig> {
        return when (val result = api.fetchConsent(shop.id, customerSquireId)) {
            is Try.Success -> Try.Success(result.value.toConsentConfig())
            is Try.Failure -> Try.Failure(result.error)
        }
    }

    suspend fun getConsentConfigForNewCustomer(
        shop: Shop,
        firstName: String,
        lastName: String,
        phone: String,
        email: String
    ): Try<ConsentConfig> {

        // Unlike the anonymous case, this request carries the new customer's name, email and
        // phone.
        val requestDTO = ConsentNoCustomerRequest(
            firstName = firstName,
            lastName = lastName,
            email = email,
            phone = phone
        )

        // Same mapping as the anonymous case; only the request body differs.
        return when (val result = api.createConsent(
            shop.id,
            requestDTO
        )) {
            is Try.Success -> Try.Success(result.value.toConsentConfig())
            is Try.Failure -> Try.Failure(result.error)
        }
    }

    /**
     * Records the customer's answers for the shop; a null answer leaves that channel as it was.
     */
    suspend fun updateConsent(shop: Shop, customerSquireId: String, email: Boolean?, phone: Boolean?): Try<Unit> =
        api.updateConsent(shop.id, customerSquireId, ConsentUpdateRequest(ConsentUpdateRequest.Promotional(email = email, phone = phone)))
}
