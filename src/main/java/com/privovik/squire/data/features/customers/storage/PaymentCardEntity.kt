/*
 * Stores a customer's saved payment cards as Room rows in customer_payment_cards and builds such a
 * row from a PaymentCard. The owning customer's id is supplied by the caller and written into each
 * row.
 */
package com.privovik.squire.data.features.customers.storage

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.privovik.common.data.payment.cards.PaymentCard

@Entity(tableName = "customer_payment_cards")
data class PaymentCardEntity(
    @PrimaryKey
    val id: String,
    val customerId: String,
    val brand: PaymentCard.Brand,
    val isDefault: Boolean,
    val last4: String,
    val expirationMonth: Int,
    val expirationYear: Int,
)

/**
 * The card's own id becomes the primary key, so saving the same card again through the DAO's
 * REPLACE insert overwrites its row instead of adding a second one.
 */
fun PaymentCard.toPaymentCardEntity(customerId: String): PaymentCardEntity {
    return PaymentCardEntity(
        id = this.id,
        customerId = customerId,
        brand = this.brand,
        isDefault = isDefault,
        last4 = last4,
        expirationMonth = expirationMonth,
        expirationYear = expirationYear,
    )
}
