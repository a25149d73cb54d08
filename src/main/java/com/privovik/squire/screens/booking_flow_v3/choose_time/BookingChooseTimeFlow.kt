/*
 * Declares the pieces the choose-time flow is built from: the outputs it reports upward, the
 * listener that receives them, the injected dependencies, its state and its messages. Output from
 * the time selection arrives wrapped in a TimeSelectionOutput message. The NotifyParent effect
 * hands a flow Output to deps.parentListener, so results travel from the child selection through
 * this flow to its parent.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time

import navigation.Router
import android.os.Parcelable
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.screens.booking_flow_v3.choose_time.data.BookingChooseTimeFlowArgs
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection
import java.time.LocalDate
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

object BookingChooseTimeFlow {

    sealed class Output {
        object BackToPreviousScreen : Output()

        /**
         * A single appointment ends in one of three outcomes: no time chosen, a waiting-list day,
         * or a concrete date and time.
         */
        sealed class SingleApptSelectionChanged : Output() {
            object TimeDeselected : SingleApptSelectionChanged()

            data class WaitingListSelected(
                val barberSelectionInfo: SelectedBarberInfo, val date: LocalDate,
            ) : SingleApptSelectionChanged()

            data class TimeSelected(
                val barberSelectionInfo: SelectedBarberInfo,
                val dateTime: LocalDateTime,
            ) : SingleApptSelectionChanged()
        }

        data class GroupAppointmentSelectionChanged(
            val newSelection: List<BookingChooseTimeSelection.State.SelectedSlot>,
        ) : Output()
    }

    fun interface ParentListener {
        fun onOutput(output: Output)
    }

    class Deps @Inject constructor(
        val args: BookingChooseTimeFlowArgs,
        val router: Router,
        val parentListener: ParentListener,
    )

    /**
     * The state has no fields, so saving and restoring it keeps nothing but the object itself.
     */
    @Parcelize
    object State : Parcelable

    sealed class Msg {
        data class TimeSelectionOutput(val output: BookingChooseTimeSelection.Output) : Msg()
    }

    class Effects {
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt({ deps ->
            deps.parentListener.onOutput(output)
        })
    }
}
