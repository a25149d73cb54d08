/*
 * Wires LocationSearch's update function and deps into an effect-driven view model: it starts from
 * State(true, "") with the recent-searches load effect, and the second lambda attaches that same
 * effect to whatever state it receives.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.search

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.addEff
import javax.inject.Inject

class LocationSearchViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: LocationSearch.Deps,
) : EffektViewModel<LocationSearch.State, LocationSearch.Msg, LocationSearch.Deps>(
    LocationSearch.State(true, "") addEff LocationSearch.Effects.LoadAndSetRecentSearches,
    { it addEff LocationSearch.Effects.LoadAndSetRecentSearches },
    LocationSearch::update,
    deps,
    savedStateHandle
)
