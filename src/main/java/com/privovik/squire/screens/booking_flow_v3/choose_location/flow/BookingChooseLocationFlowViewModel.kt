/*
 * Runs the choose-location flow as a state machine. It starts from
 * BookingChooseLocationFlow.init(), sends every message through BookingChooseLocationFlow::update,
 * and hands deps and the saved-state handle to the EffektViewModel base. Outputs from the
 * permissions feature and from the choose-location screen arrive through the two listener
 * interfaces. They are wrapped into Msg values and dispatched, so child output changes the state
 * only as messages.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.flow

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.features.permissions.Permissions
import com.privovik.mvu.v2.Upd
import com.privovik.squire.screens.booking_flow_v3.choose_location.flow.BookingChooseLocationFlow.Deps
import com.privovik.squire.screens.booking_flow_v3.choose_location.flow.BookingChooseLocationFlow.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_location.flow.BookingChooseLocationFlow.State
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation
import javax.inject.Inject

class BookingChooseLocationFlowViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle, deps: Deps,
) : EffektViewModel<State, Msg, Deps>(
    BookingChooseLocationFlow.init(),
    { state -> Upd(state, emptySet()) },
    BookingChooseLocationFlow::update,
    deps = deps, savedStateHandle = savedStateHandle
), BookingChooseLocation.ParentListener, Permissions.PermissionsListener {

    // Wraps the permission result so that update handles it like any other message.
    override fun onOutput(output: Permissions.Output) {
        dispatch(Msg.PermissionsOutput(output))
    }

    // Output from the child choose-location screen, which reaches this view model as its
    // ParentListener.
    override fun onOutput(output: BookingChooseLocation.Output) {
        dispatch(Msg.ChooseLocationOutput(output))
    }

    override fun cancelRuntimeScope() {
        super.cancelRuntimeScope()
        dispatch(Msg.OnViewCreated)
    }

}
