/*
 * Value-like UiAction carrying one CardBrand, with equality, hashing and toString all built on
 * that single field.
 */
package app.paymentsheet.ui2;

import brands.CardBrand;

public final class HideBrands implements UiAction {
   public final CardBrand brand;

    public HideBrands(CardBrand brand) {
        this.brand = brand;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof HideBrands)) {
            return false;
        } else {
            HideBrands that = (HideBrands)other;
            // Compares brands by reference, so two actions are equal only when they hold the same
            // instance or both hold null.
            return this.brand == that.brand;
        }
    }

    @Override
    public final int hashCode() {
        CardBrand localBrand = this.brand;
        // A null brand hashes to 0, which is consistent with two null brands being equal.
        return localBrand == null ? 0 : localBrand.hashCode();
    }

    @Override
    public final String toString() {
        return "HideBrands(brand=" + this.brand + ")";
    }
}
