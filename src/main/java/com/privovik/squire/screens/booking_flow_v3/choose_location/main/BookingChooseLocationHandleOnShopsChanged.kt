/*
 * Reduces a freshly loaded shop list into screen state. It may run the nearby logic first, then
 * fills a blank brand search with the first shop's brand name and stores the shops. The parent is
 * always notified of the filter and shops, but the cached filter is rewritten only when the brand
 * text was filled.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.mvu.v2.Upd
import com.privovik.squire.data.features.search.SearchResult
import com.privovik.squire.data.features.shops.Shop

internal class BookingChooseLocationHandleOnShopsChanged(
        private val state: BookingChooseLocation.State
) : (List<Shop>) -> Upd<BookingChooseLocation.State, BookingChooseLocation.Msg, BookingChooseLocation.Deps> {

    override fun invoke(
            shops: List<Shop>
    ): Upd<BookingChooseLocation.State, BookingChooseLocation.Msg, BookingChooseLocation.Deps> {

        // while nearby is on and not loading, the nearby handling runs first
        val onNearbyUpd = if (state.nearby && !state.loading) {
            BookingChooseLocation.Logic.onNearby(state)
        } else {
            Upd(state, emptySet())
        }

        val newState = onNearbyUpd.state
        val filter = newState.locationFilter

        val search = filter.search
        // Matches the filter bootstrap builds for a deep-linked brand, whose text is whitespace
        // only.
        val isBrandWithoutText = search != null &&
                search.type == SearchResult.Type.BRAND &&
                search.searchText.trim().isEmpty()

        val updatedBrandSearch = if (isBrandWithoutText) {
            // For example, a first shop with brand name "Oak" turns text "  " into "Oak". An empty
            // list or a missing brand leaves the filter unchanged.
            val brandName = shops.firstOrNull()?.brand?.name
            if (brandName != null) {
                search?.copy(searchText = brandName)
            } else {
                null
            }
        } else {
            null
        }

        val updatedFilter = if (updatedBrandSearch != null) {
            filter.copy(search = updatedBrandSearch)
        } else {
            filter
        }

        val updatedState = newState.copy(
                shopsLceMessage = null,
                shops = shops,
                removeAll = true,
                locationFilter = updatedFilter,
                cachedShopsCount = if (state.locationFilter.nearby) shops.size else state.cachedShopsCount
        )

        // Copied into a mutable set so effects from onNearby survive alongside the ones added
        // below.
        val effects = onNearbyUpd.effects.toMutableSet()

        effects.add(
                BookingChooseLocation.Effects.NotifyParent(
                        output = BookingChooseLocation.Output.LocationsFilteredChanged(updatedFilter, shops)
                )
        )

        if (filter != updatedFilter) {
            effects.add(BookingChooseLocation.Effects.UpdateCachedLocationFilter(updatedFilter))
        }

        return Upd(updatedState, effects)
    }
}
