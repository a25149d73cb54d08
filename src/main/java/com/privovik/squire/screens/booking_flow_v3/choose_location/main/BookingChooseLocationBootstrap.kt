/*
 * Builds the first message for the choose-location screen. A deep-linked brand id becomes a brand
 * search filter; without one, the saved location filter is loaded instead. Either way, the screen
 * then sets that filter and loads shops.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.squire.data.features.search.SearchResult
import com.privovik.squire.data.features.search.storage.RecentSearch
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.screens.booking_flow_v3.choose_location.data.BookingChooseLocationFlowArgs

internal suspend fun bootstrap(
        deps: BookingChooseLocation.Deps,
        args: BookingChooseLocationFlowArgs
): BookingChooseLocation.Msg {
    val brandId = args.deepLinkBrandId
    return if (brandId.isNullOrEmpty()) {
        val filter = deps.shopsRepository.locationFilters.load()
        BookingChooseLocation.Msg.SetLocationFilterAndLoadShops(filter)
    } else {
        // The search text is left blank. When shops arrive,
        // BookingChooseLocationHandleOnShopsChanged replaces blank brand text with the first
        // shop's brand name.
        val search = RecentSearch(brandId, null, "     ", SearchResult.Type.BRAND)
        val locationFilter = LocationFilter(search = search)
        BookingChooseLocation.Msg.SetLocationFilterAndLoadShops(locationFilter)
    }
}
