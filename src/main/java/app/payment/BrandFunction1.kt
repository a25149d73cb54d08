/*
 * Turns typed card-number text into either the text itself or a card brand, depending on index.
 * Index 0 first requires the holder's text field config to be non-null and otherwise throws
 * IllegalStateException.
 */
package app.payment

import brand.CardBrand
import com.stripe.android.model.AccountRange

class BrandFunction1(val owner: PaymentFormHolder, val index: Int) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val text = p1 as String
        when (index) {
            0 -> {
                checkNotNull(owner.textFieldConfig)
                return text
            }
            else -> {
                // Prefer the brand of the known account range, else derive it from the number.
                val range: AccountRange? = owner.accountRangeService.accountRange
                if (range != null) {
                    val brand = range.Z.Y
                    if (brand != null) {
                        return brand
                    }
                }
                // With no usable range brand, the first brand matched from the text wins, or
                // Unknown when none match.
                return CardBrand.getCardBrands(text).firstOrNull() ?: CardBrand.Unknown
            }
        }
    }
}
