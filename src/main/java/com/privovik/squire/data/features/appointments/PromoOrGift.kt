/*
 * Separates a promo code from a gift card, each wrapping one string, so callers can branch on the
 * sealed subtype. Equality and hashing rest only on the wrapped string within the same subtype, so
 * PromoCode("X") never equals GiftCard("X").
 */
package com.privovik.squire.data.features.appointments

sealed class PromoOrGift {
    class PromoCode(val promoCode: String) : PromoOrGift() {
        override fun toString(): String =
            "PromoCode(promoCode=$promoCode)"
        
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PromoCode) return false
            if (promoCode != other.promoCode) return false
            return true
        }

        override fun hashCode(): Int = promoCode.hashCode()
    }
    class GiftCard(val giftCard: String) : PromoOrGift() {
        override fun toString(): String =
            "GiftCard(giftCard=$giftCard)"
        
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GiftCard) return false
            if (giftCard != other.giftCard) return false
            return true
        }

        override fun hashCode(): Int = giftCard.hashCode()
    }
}
