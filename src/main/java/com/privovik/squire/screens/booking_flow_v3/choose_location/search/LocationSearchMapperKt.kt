/*
 * Top-level builders that turn one SearchResult or RecentSearch into an adapter LocSearchItem.
 * Each API builder requires the result's type to match its own, so callers must dispatch on type
 * first; a mismatch throws IllegalArgumentException. Names and addresses prefer the HTML-marked
 * text, recolored through SpanHelper, and fall back to plain fields.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.search

import android.content.Context
import android.text.SpannableString
import com.privovik.squire.R
import com.privovik.squire.data.features.search.SearchResult
import com.privovik.squire.data.features.search.SearchResult.BarberResult
import com.privovik.squire.data.features.search.SearchResult.ShopResult
import com.privovik.squire.data.features.search.SearchResult.Type
import com.privovik.squire.data.features.search.storage.RecentSearch
import com.privovik.squire.screens.booking_flow_v3.choose_location.search.SpanHelper.Companion.fromHtmlWithColor
import com.privovik.squire.screens.booking_flow_v3.choose_location.search.adapter.LocSearchItem
import com.privovik.squire.screens.booking_flow_v3.choose_location.search.adapter.LocSearchItem.RecentLocSearchItem
import com.privovik.squire.screens.booking_flow_v3.choose_location.search.adapter.LocSearchItem.SearchInfo.ApiSearchResult
import com.privovik.squire.screens.booking_flow_v3.choose_location.search.adapter.LocSearchItem.SearchInfo.CacheSearchInfo
import com.privovik.squire.screens.booking_flow_v3.choose_location.search.adapter.LocSearchItem.TextAndIconLocSearchItem
import com.privovik.squire.screens.booking_flow_v3.choose_location.search.adapter.LocSearchItem.TextLocSearchItem

fun shopSearchItem(
    searchResult: SearchResult,
    spanHelper: SpanHelper
): TextAndIconLocSearchItem {
    require(searchResult.type == Type.SHOP)
    // Nullable: the title builder and photo lookup both tolerate a missing shop.
    val shop = searchResult.shopResult

    // For SHOP results the description skips the HTML text and comes from the address fields; the
    // image is the first photo URL, or null.
    return TextAndIconLocSearchItem(
        title = shop.buildNameText(searchResult, spanHelper),
        description = searchResult.buildAddressText(spanHelper),
        imageUrl = shop?.photos?.firstOrNull()?.url,
        searchInfo = ApiSearchResult(searchResult)
    )
}

/**
 * These two overloads resolve by receiver type, so a missing barber or shop still reaches the
 * shared builder with a null fallback name.
 */
private fun BarberResult?.buildNameText(
    searchResult: SearchResult,
    spanHelper: SpanHelper
) = searchResult.buildNameText(spanHelper, this?.name)

private fun ShopResult?.buildNameText(
    searchResult: SearchResult,
    spanHelper: SpanHelper
) = searchResult.buildNameText(spanHelper, this?.name)

// `text` holds the HTML-marked name; the plain name is the fallback
private fun SearchResult.buildNameText(
    spanHelper: SpanHelper,
    backupName: String?
) = if (text != null) {
    // Any non-null text wins, so an empty text gives an empty title rather than the plain name.
    fromHtmlWithColor(spanHelper, text!!)
} else {
    // With no text and no name the title is an empty string.
    SpannableString.valueOf(backupName ?: "")
}

fun artistSearchItem(
    searchResult: SearchResult,
    spanHelper: SpanHelper
): TextAndIconLocSearchItem {
    require(searchResult.type == Type.BARBER)
    val barber = searchResult.barberResult
    val title = barber.buildNameText(searchResult, spanHelper)
    // Null when the barber is missing or has no shops.
    val description = barber?.shops?.firstOrNull()?.let { SpannableString.valueOf(it.name) }

    return TextAndIconLocSearchItem(
        title = title,
        description = description,
        imageUrl = barber?.photos?.firstOrNull()?.url,
        searchInfo = ApiSearchResult(searchResult)
    )
}

fun brandSearchItem(
    searchResult: SearchResult,
    spanHelper: SpanHelper,
    context: Context
): LocSearchItem {
    require(searchResult.type == Type.BRAND)
    val brand = searchResult.brandResult
    val title = searchResult.buildNameText(spanHelper, brand?.name)

    // The shop count picks the plural form and fills its placeholder; a missing brand or shop list
    // counts as 1, while 3 shops yields the form for 3.
    val description = SpannableString.valueOf(
        context.resources.getQuantityString(
            R.plurals.shop_count,
            brand?.shops?.size ?: 1,
            brand?.shops?.size ?: 1
        )
    )

    // Brand items carry no image.
    return TextAndIconLocSearchItem(
        title = title,
        description = description,
        imageUrl = null,
        searchInfo = ApiSearchResult(searchResult)
    )
}

fun addressSearchItem(
    searchResult: SearchResult,
    spanHelper: SpanHelper
): LocSearchItem {
    require(searchResult.type == Type.ADDRESS)
    // Address results get a title only, with no description or image.
    return TextLocSearchItem(
        title = searchResult.buildAddressText(spanHelper),
        searchInfo = ApiSearchResult(searchResult)
    )
}

private fun SearchResult.buildAddressText(spanHelper: SpanHelper): SpannableString =
    if (type == Type.ADDRESS && !text.isNullOrEmpty()) {
        fromHtmlWithColor(spanHelper, text!!)
    } else if (address != null) {
        SpannableString.valueOf(address.toString())
    } else {
        SpannableString.valueOf(shopResult?.address.toString())
    }


fun recentSearch(search: RecentSearch): RecentLocSearchItem {
    // One-to-one mapping from the stored search type to the recent item's type.
    val type = when (search.type) {
        Type.SHOP -> RecentLocSearchItem.Type.SHOP
        Type.BARBER -> RecentLocSearchItem.Type.BARBER
        Type.ADDRESS -> RecentLocSearchItem.Type.ADDRESS
        Type.BRAND -> RecentLocSearchItem.Type.BRAND
    }
    // CacheSearchInfo wraps the stored search, unlike the ApiSearchResult on live results.
    return RecentLocSearchItem(
        title = search.searchText,
        type = type,
        searchInfo = CacheSearchInfo(search)
    )
}
