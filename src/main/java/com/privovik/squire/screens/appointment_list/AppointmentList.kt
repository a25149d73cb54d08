/*
 * Declares the appointment list screen's contract: what it is injected with, its State, its
 * messages and its effects. The parent feeds Inputs into a shared flow, and SubscribeToInputs
 * turns each one into an InputReceived message. LoadAppointments refreshes the booking summary
 * through the repository and reports it as LoadAppointmentsResult. NotifyParent hands Outputs to
 * the ParentListener.
 */
package com.privovik.squire.screens.appointment_list

import com.privovik.alerts.AlertShower
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import navigation.Router
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squire.data.features.appointments.CustomerBookingSummary.CustomerBooking
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.appointment_list.data.AppointmentListArgs
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map

/**
 * The signed-in customer's appointments, latest day first; picking one or booking a new one goes
 * to the parent as an [Output].
 */
object AppointmentList {

    class Deps @Inject constructor(
        val sharedState: AppointmentListArgs,
        val appointmentsRepository: AppointmentsRepository,
        val router: Router,
        val alertShowerInputs: AlertShower.Inputs,
        val errorDelegate: ErrorDelegate,
        inputs: Inputs,
        val parentListener: ParentListener,
    ) {
        /**
         * Only the read side is exposed, so effects can collect inputs but cannot emit them.
         */
        val inputs: Flow<Input> = inputs.flow
    }

    /**
     * The parent's channel into this screen; the parent and the screen share one instance.
     */
    class Inputs @Inject constructor() {
        /**
         * There is no replay, so an input emitted while nothing collects is dropped.
         * extraBufferCapacity 16 lets up to 16 inputs wait for a slow collector before emit
         * suspends.
         */
        val flow = MutableSharedFlow<Input>(extraBufferCapacity = 16)

        suspend fun emit(input: Input) = flow.emit(input)
    }

    interface ParentListener {
        fun onAppointmentListOutput(output: Output)
    }

    data class State(
        val isLoading: Loading,
        val showButton: Boolean,
        val customerBookingSummary: CustomerBookingSummary?,
    ) {
        /**
         * The kind of load under way; NONE when nothing loads.
         */
        enum class Loading { NONE, BLOCKING, NON_BLOCKING, SWIPE_TO_REFRESH }
    }

    sealed class Msg {
        object OnSwipeToRefresh : Msg()
        object LoadAppointments : Msg()
        data class LoadAppointmentsResult(val result: Try<CustomerBookingSummary>) : Msg()
        data class OnBookingClicked(val id: String) : Msg()
        /**
         * These are plain classes, not objects or data classes, so two instances are never equal
         * to each other.
         */
        class OnBookNewAppointmentClicked : Msg()
        class OnBackClicked : Msg()
        data class InputReceived(val input: Input) : Msg()
    }

    sealed class Input {
        object RefreshAppointments : Input()
        data class CustomerBookingSummaryUpdated(val summary: CustomerBookingSummary) : Input()
    }

    sealed class Output {
        data class BookingSelected(val customerBooking: CustomerBooking) : Output()
        object OnBookNewAppointment : Output()
    }

    object Effects {
        /**
         * Runs as a stream: each Input from the parent becomes one InputReceived message for as
         * long as the effect is collected.
         */
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt({ deps ->
            deps.inputs.map { Msg.InputReceived(it) }
        })

        /**
         * Asks the repository for a fresh summary; both success and failure come back inside the
         * Try.
         */
        object LoadAppointments : Effekt<Deps, Msg> by Effekt({ deps ->
            Msg.LoadAppointmentsResult(deps.appointmentsRepository.refreshCustomerBookingSummary())
        })

        data class NotifyParent(
            val output: Output,
        ) : Effekt<Deps, Msg> by Effekt({ deps -> deps.parentListener.onAppointmentListOutput(output) })
    }
}
