/*
 * Converts the JSON card model into PaymentCard. JvmName keeps the Java class name
 * PaymentCardResponseKt rather than PaymentCardResponseKtKt, which would follow from this file
 * name.
 */
@file:JvmName("PaymentCardResponseKt")

package com.privovik.common.data.payment.cards

/**
 * Arguments are positional: id, brand, isDefault, last4, month, then year. Their order must match
 * PaymentCard's parameters.
 */
fun PaymentCardResponse.toPaymentCard() = details
  .let { details ->
    PaymentCard(
      id,
      details.brand.toCardBrand(),
      isDefault,
      details.last4,
      details.expirationMonth,
      details.expirationYear
    )
  }

/**
 * Null and UNKNOWN both give UNKNOWN, and MASTER is mapped onto MASTER_CARD. Because this when is
 * an expression, it must cover every constant, so a new Brand value will not compile until it is
 * mapped here.
 */
fun PaymentCardResponse.Details.Brand?.toCardBrand() = when (this) {
  null -> PaymentCard.Brand.UNKNOWN
  PaymentCardResponse.Details.Brand.VISA -> PaymentCard.Brand.VISA
  PaymentCardResponse.Details.Brand.MASTER_CARD -> PaymentCard.Brand.MASTER_CARD
  PaymentCardResponse.Details.Brand.AMEX -> PaymentCard.Brand.AMEX
  PaymentCardResponse.Details.Brand.AMERICAN_EXPRESS -> PaymentCard.Brand.AMERICAN_EXPRESS
  PaymentCardResponse.Details.Brand.DISCOVER -> PaymentCard.Brand.DISCOVER
  PaymentCardResponse.Details.Brand.UNKNOWN -> PaymentCard.Brand.UNKNOWN
  PaymentCardResponse.Details.Brand.UNION_PAY -> PaymentCard.Brand.UNION_PAY
  PaymentCardResponse.Details.Brand.JCB -> PaymentCard.Brand.JCB
  PaymentCardResponse.Details.Brand.DINERS_CLUB -> PaymentCard.Brand.DINERS_CLUB
  PaymentCardResponse.Details.Brand.MASTER -> PaymentCard.Brand.MASTER_CARD
}
