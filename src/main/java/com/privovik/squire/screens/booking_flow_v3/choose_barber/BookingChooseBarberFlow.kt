/*
 * Configures a flow container that hosts a barber selection child and an unlock child. Msg wraps
 * the outputs of those two children, and Output is what the flow reports to its parent through
 * ParentListener. Effects either push an Input into the selection child's input flow or forward an
 * Output to the parent via Deps. State is a parcelable object with no fields, so the flow keeps no
 * data of its own.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber

import android.os.Parcelable
import com.privovik.common.utils.OptionalArgs
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.screens.booking_flow_v3.choose_barber.data.BookingChooseBarberFlowArgs
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelection
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlock
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import navigation.Router

// FLOW CONFIG
object BookingChooseBarberFlow {
    //region Output
    sealed class Output {
        data class OnBarberItemSelected(val barber: Barber) : Output()
        data object OnBarberAnySelected : Output()
        data object BackToPreviousScreen : Output()
    }
    //endregion

    //region State
    @Parcelize
    object State : Parcelable
    //endregion

    //region Msgs
    sealed class Msg {
        data class OnBarberSelectionOutput(val output: BookingChooseBarberSelection.Output) : Msg()
        data class OnBarberUnlockedOutput(val output: BookingChooseBarberUnlock.Output) : Msg()
    }
    //endregion

    //region Effects
    class Effects {
        /**
         * The input is captured now but emitted into deps.selectionInputs.flow only when the
         * effect runs.
         */
        class SendSelectionInput(input: BookingChooseBarberSelection.Input) : Effekt<Deps, Msg> by (Effekt.create { _, deps ->
            deps.selectionInputs.flow.emit(input)
        })
        /**
         * Being a data class, two NotifyParent effects carrying equal outputs compare equal.
         */
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by (Effekt.builder().create { _, deps ->
            deps.parentListener.onOutput(output)
        })
    }
    //endregion

    //region Parent Listener
    interface ParentListener {
        fun onOutput(output: Output)
    }
    //endregion

    //region Deps
    class Deps @Inject constructor(
      val args: OptionalArgs<BookingChooseBarberFlowArgs>,
      val router: Router,

      val parentListener: ParentListener,

      // Inputs
      val selectionInputs: BookingChooseBarberSelection.Inputs
    )
    //endregion
}
