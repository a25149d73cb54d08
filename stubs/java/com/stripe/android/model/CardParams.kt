// Stand-in for Stripe's CardParams, which the registry doesn't serve: the card fields a token
// request sends, with only the members the app calls.
package com.stripe.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A card as entered: its fields go out through [typeDataParams] under Stripe's parameter names,
 * and its brand follows from the number. It is kept in saved state, as Stripe's is.
 */
@Parcelize
class CardParams(
    val number: String,
    val expMonth: Int,
    val expYear: Int,
    val cvc: String? = null,
    val name: String? = null,
) : Parcelable {
    val brand: CardBrand get() = CardBrand.fromCardNumber(number)

    /** The set fields by Stripe's parameter name; fields not given are left out. */
    val typeDataParams: Map<String, Any>
        get() = listOf("number" to number, "exp_month" to expMonth, "exp_year" to expYear, "cvc" to cvc, "name" to name)
            .mapNotNull { (key, value) -> value?.let { key to it } }
            .toMap()
}

/** Card brands by the code Stripe gives them, told apart by the number's leading digits. */
enum class CardBrand(val code: String, private val prefixes: List<String>) {
    AmericanExpress("amex", listOf("34", "37")),
    Discover("discover", listOf("6011", "65")),
    JCB("jcb", listOf("35")),
    DinersClub("diners", listOf("36", "300", "301", "302", "303", "304", "305")),
    Visa("visa", listOf("4")),
    MasterCard("mastercard", listOf("5", "2")),
    UnionPay("unionpay", listOf("62")),
    Unknown("unknown", emptyList());

    companion object {
        fun fromCardNumber(number: String?): CardBrand =
            values().firstOrNull { brand -> brand.prefixes.any { number.orEmpty().startsWith(it) } } ?: Unknown
    }
}

/** A card token: its id stands for the card in later calls. */
class Token(val id: String)
