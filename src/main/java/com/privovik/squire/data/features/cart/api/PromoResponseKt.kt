/*
 * Maps a decoded PromoResponse to a DeepLinkPromo and keeps every field as it is, with two
 * changes: each rule's end date, when present, is converted with toShopDateTime for the given
 * zone, and a null isBrandPromo becomes false.
 */
package com.privovik.squire.data.features.cart.api

import com.privovik.squire.data.features.cart.DeepLinkPromo
import java.time.ZoneId

// -----------------------------------------------------------------------
// Mapping
// -----------------------------------------------------------------------
fun PromoResponse.toDeepLinkPromo(zone: ZoneId): DeepLinkPromo {
    return DeepLinkPromo(
        id = id,
        code = code,
        value = value,
        kind = kind,
        rules = rules.map { rule ->
            DeepLinkPromo.Rule(
                endDate = rule.endDate?.toShopDateTime(zone),
                kind = rule.kind,
            )
        },
        isBrandPromo = isBrandPromo ?: false,
    )
}
