/*
 * Turns a search response into a SearchResult. It copies the id, the shop id and the formatted
 * text, and fills at most one of the four typed parts. The response type is converted by enum
 * constant name. Each source object is mapped only when the type matches it, so a shop source on a
 * BARBER hit is dropped.
 */
package com.privovik.squire.data.features.search

import com.privovik.squire.data.features.shops.toAddress

/**
 * One hit of the search endpoint as the app keeps it; the source matching the type is the one
 * read.
 */
fun SearchResponse.toSearchResult(): SearchResult {
    // valueOf throws IllegalArgumentException when the response type's name has no
    // SearchResult.Type constant.
    val type = SearchResult.Type.valueOf(type.name)
    // orEmpty turns absent photo and shop lists into empty lists rather than null.
    return SearchResult(
        sourceObjectId = id,
        type = type,
        shopId = shopId,
        shopResult = sourceShop?.takeIf { type == SearchResult.Type.SHOP }?.let { shop ->
            SearchResult.ShopResult(shop.name, shop.photos.orEmpty().map { it.toPhoto() }, shop.address.toAddress())
        },
        barberResult = sourceBarber?.takeIf { type == SearchResult.Type.BARBER }?.let { barber ->
            SearchResult.BarberResult(barber.name, barber.photos.orEmpty().map { it.toPhoto() }, barber.shops.orEmpty().map { SearchResult.ShopInfo(it.id, it.name) })
        },
        brandResult = sourceBrand?.takeIf { type == SearchResult.Type.BRAND }?.let { brand ->
            SearchResult.BrandResult(brand.name, brand.shops.orEmpty().map { SearchResult.ShopInfo(it.id, it.name) })
        },
        address = sourceAddress?.takeIf { type == SearchResult.Type.ADDRESS }?.toAddress(),
        text = formattedResult,
    )
}
