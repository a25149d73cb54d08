/*
 * Maps activity results into Google Pay outcomes for the booking confirm screen. The flow
 * extension runs each event through googlePayResultOf and drops every event that maps to null. A
 * successful result is turned into Stripe payment-method params, from which the billing email,
 * phone, name and card token are read in that order, with the first missing one ending in a
 * Failure. Error results use the status message when one exists.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main

import android.app.Activity
import com.privovik.squire.android.main.ActivityResultEvent
import com.privovik.squire.data.GooglePayException
import com.privovik.squire.data.GooglePayService
import com.privovik.squire.data.migration.Customer
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.stripe.android.model.PaymentMethodCreateParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import logging.BookingLogger
import org.json.JSONObject

/**
 * Events from other request codes and RESULT_CANCELED results map to null, so mapNotNull keeps
 * them out of the stream.
 */
internal fun Flow<ActivityResultEvent>.toGooglePayResults(deps: BookingConfirm.Deps): Flow<GooglePayService.Result> =
    mapNotNull { event -> event.googlePayResultOf(deps) }

/**
 * Runs with the Google Pay service as receiver, so members not found on the event resolve against
 * it.
 */
private fun ActivityResultEvent.googlePayResultOf(deps: BookingConfirm.Deps): GooglePayService.Result? =
    with(deps.googlePayService) {
        // Only results of the Google Pay request are handled
        if (requestCode != 53) return@with null

        // Failure used when the intent holds no readable payment data.
        fun unknownFailure() = GooglePayService.Result.Failure(
            GooglePayException(
                resources.getString(2131952318)
            )
        )

        // Any result code other than the three listed gives Cancelled, which, unlike
        // RESULT_CANCELED, is emitted.
        when (resultCode) {
            Activity.RESULT_OK -> {
                val paymentData = PaymentData.getFromIntent(data!!)
                    ?: return@with unknownFailure()

                // The payment data goes through JSON into Stripe params and then a plain map, so
                // each field below is read by its key with a type check.
                val paymentMethodCreateParams = paymentData
                    .let { PaymentMethodCreateParams.createFromGooglePay(JSONObject(it.toJson())) }
                    .toParamMap()

                // Email, phone and name are checked in that order; the first one missing returns
                // its own failure and the later ones are not read.
                val billing = paymentMethodCreateParams["billing_details"] as? Map<*, *>
                val email = billing?.get("email") as? String
                    ?: return@with GooglePayService.Result.Failure(
                        GooglePayException(
                            resources.getString(2131952321)
                        )
                    )

                val phone = billing?.get("phone") as? String
                    ?: return@with GooglePayService.Result.Failure(
                        GooglePayException(
                            resources.getString(2131952323)
                        )
                    )

                val name = billing?.get("name") as? String
                    ?: return@with GooglePayService.Result.Failure(
                        GooglePayException(
                            resources.getString(2131952322)
                        )
                    )

                val card = paymentMethodCreateParams["card"] as? Map<*, *>
                val cardToken = card?.get("token") as? String
                    ?: return@with GooglePayService.Result.Failure(
                        GooglePayException(
                            resources.getString(2131952320)
                        )
                    )

                // The name is split on single spaces: "Ann Lee" gives "Ann" and "Lee", "Ann Marie
                // Lee" gives "Ann" and "Marie" and drops "Lee", and a one-word name leaves the
                // last name blank.
                val customer: Customer = Customer().apply {
                    setFirstName(name.split(" ").getOrNull(0) ?: "")
                    setLastName(name.split(" ").getOrNull(1) ?: "")
                    setEmail(email)
                    setPhone(phone)
                }

                GooglePayService.Result.Success(
                    customer,
                    cardToken,
                )
            }

            AutoResolveHelper.RESULT_ERROR -> {
                // Status is null when the intent has no data; the log then reads "null" and the
                // message falls back to the resource string.
                val status = data?.let { it ->
                    @Suppress("DEPRECATION")
                    AutoResolveHelper.getStatusFromIntent(it)
                }
                BookingLogger.e(status.toString())


                val errorMessage = status?.statusMessage
                    ?: resources.getString(2131952321)

                GooglePayService.Result.Failure(
                    GooglePayException(errorMessage)
                )
            }

            // A cancelled payment sheet emits nothing
            Activity.RESULT_CANCELED -> null

            else -> GooglePayService.Result.Cancelled
        }
    }
