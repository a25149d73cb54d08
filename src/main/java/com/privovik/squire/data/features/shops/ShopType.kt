package com.privovik.squire.data.features.shops

/**
 * The shop's business model, from the wire `kind`: 0 is Rental, 1 is Commission, anything else
 * Unknown.
 */
enum class ShopType {
    Rental,
    Commission,
    Unknown,
}
