/*
 * Starts from a state that holds the args from deps, with no effects. It answers only the close
 * message.
 */
package com.privovik.squire.screens.booking_flow_v3.new_feature

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import javax.inject.Inject

/**
 * Shows the modal of the feature named in the args; closing it marks the feature seen, tells the
 * parent and leaves the screen.
 */
class NewFeatureViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: NewFeature.Deps,
) : EffektViewModel<NewFeature.State, NewFeature.Msg, NewFeature.Deps>(
    Upd(NewFeature.State(deps.newFeatureArgs)),
    { state -> Upd(state) },
    ::update,
    deps,
    savedStateHandle,
) {
    companion object {
        fun update(msg: NewFeature.Msg, state: NewFeature.State): Upd<NewFeature.State, NewFeature.Msg, NewFeature.Deps> =
            when (msg) {
                // Keeps the state unchanged and issues three effects: record this type as seen,
                // send OnClosed to the parent, and exit through NewFeatureRouterSelector.
                NewFeature.Msg.OnCloseClicked -> Upd(
                    state,
                    NewFeature.Effects.StoreNewFeatureModalSeen(state.newFeatureArgs.type),
                    NewFeature.Effects.NotifyParent(NewFeature.Output.OnClosed),
                    NavigationEffects.Exit(NewFeatureRouterSelector),
                )
            }
    }
}
