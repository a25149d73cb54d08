/*
 * Runs the location search screen as a message, update and effect loop: update turns each Msg and
 * the current State into a new State plus effects, and effects run against Deps. Search and
 * LoadAndSetRecentSearches call the repository or the cache and send their answer back as a Msg,
 * while RefreshRecentSearchCache and NotifyParent only act outward. Everything that leaves the
 * screen goes through ParentListener as an Output.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.search

import navigation.Router
import android.os.Parcelable
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.data.features.search.SearchResult
import com.privovik.squire.data.features.search.storage.RecentSearch
import com.privovik.squire.data.features.search.storage.RecentSearchesCache
import com.privovik.squire.data.features.search.storage.toRecentSearch
import com.privovik.squire.data.features.shops.ShopsRepository
import com.privovik.squire.screens.booking_flow_v3.choose_location.search.adapter.LocSearchItem
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

object LocationSearch {

    /**
     * Effects reach the repository, the cache and the parent listener only through these fields.
     */
    class Deps @Inject constructor(
        internal val parentListener: ParentListener,
        internal val shopsRepository: ShopsRepository,
        internal val recentSearchStorage: RecentSearchesCache,
        router: Router,
    )

    // Input
    sealed class Input

    // State
    @Parcelize
    data class State(
        val loading: Boolean = false,
        val searchRequest: String = "",
        val recentSearches: List<RecentSearch> = emptyList(),
        val results: List<SearchResult> = emptyList(),
        val errorThrowable: Throwable? = null
    ) : Parcelable

    // Output
    sealed class Output {
        object Close : Output()
        data class SelectedSearch(
            val recentSearch: RecentSearch
        )  : Output()
        data class InitDoneWithRecentSearches(
            val recentSearches: List<RecentSearch>
        ) : Output()
    }


    // Msgs
    sealed class Msg {
        /**
         * update stores this text without searching and without touching loading, results or
         * error.
         */
        data class UpdateSearchQuerySilently(
            val query: String
        ) : Msg()

        data class UpdateSearchRequest(val query: String) : Msg()
        object Close: Msg()

        /**
         * Both replies carry their query so update can compare it with the current field.
         */
        data class SearchResults(val query: String, val results: List<SearchResult>) : Msg()
        data class SetRecentSearches(val recentSearches: List<RecentSearch>) : Msg()
        data class Error(val query: String, val throwable: Throwable) : Msg()

        data class SearchResultSelected(val searchInfo: LocSearchItem.SearchInfo) : Msg()
    }

    // Effects
    class Effects {
        /**
         * A repository failure comes back as Msg.Error carrying the throwable, and success comes
         * back as SearchResults, so search failures reach the update loop as messages; both name
         * the query they answer.
         */
        data class Search(val query: String) : Effekt<Deps, Msg> by Effekt.withMsg({ deps ->
            when (val res = deps.shopsRepository.search(query)) {
                is Try.Success -> Msg.SearchResults(query, res.value)
                is Try.Failure -> Msg.Error(query, res.error)
            }
        })

        /**
         * Reads the cache inside the effect and returns the list as SetRecentSearches, whose
         * handling clears loading and reports InitDoneWithRecentSearches to the parent.
         */
        object LoadAndSetRecentSearches: Effekt<Deps, Msg> by Effekt.withMsg({ deps ->
            Msg.SetRecentSearches(deps.recentSearchStorage.getRecentSearches())
        })

        /**
         * An API hit is stored through addSearchResult and a cached entry through addRecentSearch;
         * no Msg comes back.
         */
        data class RefreshRecentSearchCache(
            val searchInfo: LocSearchItem.SearchInfo
        ) : Effekt<Deps, Msg> by Effekt.sideEffect().of({ deps ->
            when (searchInfo) {
                is LocSearchItem.SearchInfo.ApiSearchResult -> deps.recentSearchStorage.addSearchResult(searchInfo.value)
                is LocSearchItem.SearchInfo.CacheSearchInfo -> deps.recentSearchStorage.addRecentSearch(searchInfo.value)
            }
        })
        /**
         * Hands the Output to the listener; no Msg comes back.
         */
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.sideEffect().of({ deps ->
            deps.parentListener.onOutput(output)
        })
    }

    interface ParentListener {
        fun onOutput(output: Output)
    }

    /**
     * An empty query shows the recent searches again; any other query is searched. A chosen hit is
     * kept as a recent search and handed to the parent. An answer for a query that is no longer the
     * field's, one that was cleared or typed over while it was in flight, is dropped.
     */
    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        is Msg.UpdateSearchQuerySilently -> Upd(state.copy(searchRequest = msg.query))
        is Msg.UpdateSearchRequest -> if (msg.query.isEmpty()) {
            // No effect is issued here, so earlier Search calls keep running; for example, after
            // typing a query and clearing the field, the late SearchResults for that query fails
            // the equality check and leaves state untouched.
            Upd(state.copy(searchRequest = "", loading = false, results = emptyList(), errorThrowable = null))
        } else {
            // Every change issues a fresh Search and cancels none of the earlier ones; the
            // previous results stay shown until a matching answer replaces them.
            Upd(state.copy(searchRequest = msg.query, loading = true, errorThrowable = null), Effects.Search(msg.query))
        }
        is Msg.Close -> Upd(state, Effects.NotifyParent(Output.Close))
        is Msg.SearchResults -> if (msg.query != state.searchRequest) Upd(state) else Upd(state.copy(loading = false, results = msg.results, errorThrowable = null))
        is Msg.SetRecentSearches -> Upd(
            state.copy(loading = false, recentSearches = msg.recentSearches),
            Effects.NotifyParent(Output.InitDoneWithRecentSearches(msg.recentSearches))
        )
        is Msg.Error -> if (msg.query != state.searchRequest) Upd(state) else Upd(state.copy(loading = false, errorThrowable = msg.throwable))
        is Msg.SearchResultSelected -> {
            // Both kinds of hit become a RecentSearch, so the parent receives one type whichever
            // list the tap came from.
            val recentSearch = when (val info = msg.searchInfo) {
                is LocSearchItem.SearchInfo.ApiSearchResult -> info.value.toRecentSearch()
                is LocSearchItem.SearchInfo.CacheSearchInfo -> info.value
            }
            // State stays as it is; the cache write and the parent notice are returned together as
            // a set, so update fixes no order between them.
            Upd(state, setOf(Effects.RefreshRecentSearchCache(msg.searchInfo), Effects.NotifyParent(Output.SelectedSearch(recentSearch))))
        }
    }
}
