/*
 * Tokenizes card details through PayfacApi: CardParams become StripeCardInfo, then a TokenRequest
 * of type "card", and the API result is reduced to its token string.
 */
package com.privovik.common.data.payment

import com.privovik.common.data.payment.cards.toStripeCardInfo
import com.privovik.common.data.payment.payfac.PayfacApi
import com.privovik.common.data.payment.payfac.TokenRequest
import com.privovik.common.trymonad.Try
import com.stripe.android.model.CardParams
import javax.inject.Inject

class PayFacPaymentsRepository @Inject constructor(
  private val api: PayfacApi
) {

  /**
   * Expiry numbers are sent as plain decimal strings, so month 3 goes out as "3", not "03".
   */
  suspend fun createCardTokenStripe(
    params: CardParams
  ): Try<String> = params.toStripeCardInfo()
    .let { cardInfo ->
      TokenRequest(
        "card",
        TokenRequest.CardData(
          number = cardInfo.number,
          expYear = cardInfo.expYear.toString(),
          expMonth = cardInfo.expMonth.toString(),
          cvc = cardInfo.cvc,
          zipCode = cardInfo.postalCode
        )
      )
    }
    .let { api.createToken(it) }
    .map {
      it.token
    }
}
