package com.privovik.squireui.rows

/**
 * A payment row; holds what a row shows for one payment source.
 */
class RowPayment {

    /**
     * The payment's kind and the card's last four digits, empty when there are none (gift cards).
     */
    data class PaymentSource(
        val type: UiPaymentType,
        val last4: String = ""
    )

    enum class UiPaymentType {
        VISA,
        MASTER_CARD,
        AMERICAN_EXPRESS,
        DINERS,
        JCB,
        DISCOVER,
        GOOGLE_PAY,
        APPLE_PAY,
        GIFTCARD,
        PUBLIC_PAID,
        UNKNOWN
    }
}
