package com.privovik.common.data.payment

import com.privovik.common.trymonad.Try
import com.stripe.android.model.CardParams
import gc.n_2

abstract class BasePaymentsRepository(
  val payFacPaymentsRepository: PayFacPaymentsRepository,
  private val stripe: n_2
) {

  /**
   * Any exception from the token call, including cancellation, is returned as a failure instead of
   * being thrown to the caller.
   */
  suspend fun createCardTokenStripe(
    params: CardParams
  ): Try<String> = try {
    Try.Success(stripe.a(params, stripe.b).id)
  } catch (e: Throwable) {
    Try.Failure(e)
  }
}
