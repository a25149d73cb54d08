/*
 * Drives the professional search. State starts with an empty query, no loading and null results,
 * meaning no search has run. Typing only stores the query, and OnSearchRequested hands the state
 * to SearchForProfessional.searchUpdate. Tapping a found professional opens the details screen.
 * That screen's ConnectToProfessional output arrives through onOutput and goes up to the parent
 * with its config. The second constructor function clears isLoading without starting a search.
 */
package com.privovik.squire.screens.home.personalapp.search.list

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.getOrNull
import com.privovik.mvu.v2.Upd
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.screens.home.personalapp.search.details.SearchProfessionalDetails
import com.privovik.squire.screens.home.personalapp.search.details.data.SearchProfessionalDetailsArgs
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessional.Effects
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessional.Msg
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessional.Output
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessional.State
import javax.inject.Inject

/**
 * A search runs for the typed query when asked; a result for an older query is dropped.
 */
class SearchForProfessionalViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: SearchForProfessional.Deps,
) : EffektViewModel<State, Msg, SearchForProfessional.Deps>(
    Upd(State(searchQuery = "", isLoading = false, resultBarbers = null), emptySet()),
    { Upd(it.copy(isLoading = false), emptySet()) },
    { msg, state ->
        when (msg) {
            is Msg.SearchInputUpdated -> Upd(state.copy(searchQuery = msg.query), emptySet())
            is Msg.OnSearchRequested -> SearchForProfessional.searchUpdate(state)
            is Msg.SearchForBarbersResult -> when (msg.query) {
                // Results are matched by query text. If the user searched "ann" and then typed
                // "anna", the "ann" result arrives with a different query and is ignored. A failed
                // search becomes an empty list, so it looks the same as no matches.
                state.searchQuery -> Upd(state.copy(isLoading = false, resultBarbers = msg.result.getOrNull().orEmpty()), emptySet())
                else -> Upd(state, emptySet())
            }
            is Msg.OnBackClicked -> Upd(state, NavigationEffects.Exit(BackClickedRouterSelector))
            is Msg.OnProfessionalClicked -> state.resultBarbers?.firstOrNull { it.barberId == msg.barberId }?.let {
                // The barber is looked up by id in the current results. If the list changed and
                // the barber is gone, or results are null, the click does nothing.
                Upd(
                    state,
                    NavigationEffects.NavigateTo(
                        Screens.PersonalApp.searchProfessionalDetails(SearchProfessionalDetailsArgs(it)),
                        false,
                        ProfessionalClickedRouterSelector,
                    ),
                )
            } ?: Upd(state, emptySet())
            is Msg.OnConnectAgainClicked -> Upd(state, Effects.NotifyParent(Output.TryToConnectAgain))
            is Msg.SearchProfessionalDetailsOutput -> when (val output = msg.output) {
                is SearchProfessionalDetails.Output.ConnectToProfessional ->
                    Upd(state, Effects.NotifyParent(Output.ConnectToProfessional(output.config)))
            }
            is Msg.OnPrivoVikClicked -> Upd(state, emptySet())
        }
    },
    deps,
    savedStateHandle,
), SearchProfessionalDetails.ParentListener {

    /** The details screen opened from this list answers here. */
    override fun onOutput(output: SearchProfessionalDetails.Output) = dispatch(Msg.SearchProfessionalDetailsOutput(output))
}
