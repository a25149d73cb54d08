/*
 * Tokenizes card details through the Stripe SDK, passing the Stripe instance's own account id, and
 * returns the token id in a Try; any thrown error comes back as Try.Failure.
 */
package com.privovik.common.data.payment

import com.privovik.common.trymonad.Try
import com.stripe.android.Stripe
import com.stripe.android.createCardToken
import com.stripe.android.model.CardParams

abstract class BasePaymentsRepository(
  val payFacRepository: PayFacPaymentsRepository,
  private val stripe: Stripe
) {

  suspend fun createCardTokenStripe(
    params: CardParams
  ): Try<String> = try {
    Try.Success(stripe.createCardToken(params, stripeAccountId = stripe.stripeAccountId).id)
  } catch (e: Throwable) {
    Try.Failure(e)
  }
}
