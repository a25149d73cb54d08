package app.paymentsheet.ui2

import com.stripe.android.CardBrandFilter
import com.stripe.android.model.PaymentMethod

object CardBrands {
    // Maps the card's network codes to brand options accepted by the filter.
    fun filterBrands(card: PaymentMethod.Card, cardBrandFilter: CardBrandFilter): List<BrandOption> {
        // A card without network data, or whose brands are all rejected, yields an empty list
        // rather than null.
        return card.u0?.X
            ?.map { code -> BrandOption(ed.b_2.b(code)) }
            ?.filter { option -> cardBrandFilter.n0(option.brand) }
            ?: emptyList()
    }

    fun getBrand(card: PaymentMethod.Card): BrandOption {
        return BrandOption(ed.b_2.b(card.v0))
    }
}
