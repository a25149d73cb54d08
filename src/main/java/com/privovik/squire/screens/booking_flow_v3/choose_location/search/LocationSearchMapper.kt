/*
 * Turns a LocationSearch.State into the UiModel the location search screen renders. With an empty
 * query it lists recent searches; otherwise it dispatches each API result on its type to the
 * matching top-level builder. A state error, or an empty finished search, replaces the list with a
 * message. Being a (State) -> UiModel function, it can be passed where such a mapper is expected.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.search

import androidx.core.content.ContextCompat
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.ResourceProvider
import com.privovik.squire.data.features.search.SearchResult.Type
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_location.search.adapter.LocSearchItem.RecentLocSearchItem
import kotlin.collections.emptyList
import javax.inject.Inject

class LocationSearchMapper @Inject constructor(
    val resourceProvider: ResourceProvider,
    val spanHelper: SpanHelper,
    val errorDelegate: ErrorDelegate
) : (LocationSearch.State) -> UiModel {
    init {
        // The lazy is read at once, so this simply sets the injected helper's highlight color at
        // construction, before any HTML name is colored.
        spanHelper.color = lazy { ContextCompat.getColor(resourceProvider.context, R.color.primary_text) }.value
    }

    fun toUiModel(state: LocationSearch.State): UiModel {
        val searchString = state.searchRequest
        // True means an empty query, which selects recents rather than API results.
        val searchRequired = searchString.isEmpty()

        val suggestions = if (searchRequired) {
            state.recentSearches.map { search ->
                recentSearch(search)
            }
        } else {
            state.results.map { searchResult ->
                when (searchResult.type) {
                    Type.SHOP -> shopSearchItem(searchResult, spanHelper)
                    Type.BARBER -> artistSearchItem(searchResult, spanHelper)
                    Type.ADDRESS -> addressSearchItem(searchResult, spanHelper)
                    Type.BRAND -> brandSearchItem(searchResult, spanHelper, resourceProvider.context)
                }
            }
        }

        val error = when {
            // A throwable outranks the no-results message.
            state.errorThrowable != null -> errorDelegate.toText(state.errorThrowable!!)
            // Query "ab" with no results and loading false gives no-results; while loading it
            // stays null.
            suggestions.isEmpty() && state.searchRequest.isNotEmpty() && !state.loading -> Text.ResText(R.string.loc_search_no_results)
            else -> null
        }

        val sectionText = when {
            // The recents header needs an empty query and at least one recent item; every other
            // case gets the suggestions header.
            searchRequired && suggestions.isNotEmpty() && suggestions.any { it is RecentLocSearchItem } -> resourceProvider.context.getString(R.string.loc_search_recents, *emptyArray<Any>())
            else -> resourceProvider.context.getString(R.string.loc_search_suggestions, *emptyArray<Any>())
        }

        // With an error the list is cleared, yet showSection stays true so the header shows beside
        // the message.
        return UiModel(
            suggestions = if (error == null) suggestions else emptyList(),
            errorMessage = error,
            sectionText = sectionText,
            showSection = suggestions.isNotEmpty() || error != null,
            loading = state.loading
        )
    }

    override fun invoke(state: LocationSearch.State): UiModel {
        return toUiModel(state)
    }
}
