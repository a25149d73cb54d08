/*
 * Holds the pieces of the cancel screen that its view model and fragment share: the injected
 * dependencies, the saved State, the messages the update handles, and the effects it runs.
 * CancelBooking calls the appointments API and turns its Try into a CancelResult message for the
 * update. NotifyParent passes an Output to the ParentListener found in the scope. State is
 * Parcelable, so it can be kept in the saved state.
 */
package com.privovik.squire.screens.appointment_details.cancel

import android.os.Parcelable
import com.privovik.alerts.AlertShower
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.appointments.api.CancelBookingRequest
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.appointment_details.cancel.data.AppointmentCancelArgs
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import navigation.Router

/**
 * Asks the user to confirm, then cancels the appointment (with its group when the order holds
 * several) and tells the parent.
 */
object AppointmentCancel {

    /**
     * Injected per screen; args is the instance the fragment binds in its own module.
     */
    class Deps @Inject constructor(
        val args: AppointmentCancelArgs,
        val appointmentsRepository: AppointmentsRepository,
        val router: Router,
        val alertShowerInputs: AlertShower.Inputs,
        val errorDelegate: ErrorDelegate,
        val parentListener: ParentListener,
    )

    interface ParentListener {
        fun onOutput(output: Output)
    }

    @Parcelize
    data class State(
        val args: AppointmentCancelArgs,
        val isLoading: Boolean = false,
    ) : Parcelable

    sealed class Msg {
        data object CancelClicked : Msg()
        data object CloseClicked : Msg()
        /**
         * Carries the API outcome back into the update; a Try<Unit>, because only success or the
         * error matters.
         */
        data class CancelResult(val result: Try<Unit>) : Msg()
    }

    sealed class Output {
        data object BookingCanceled : Output()
    }

    object Effects {
        /**
         * Sends the cancel with notifications on. cancelGroup follows hasMultipleAppointments, so
         * for an order with several appointments the whole group is cancelled, which matches the
         * message the fragment shows.
         */
        data class CancelBooking(val args: AppointmentCancelArgs) : Effekt<Deps, Msg> by Effekt<Deps, Msg>({ deps ->
            Msg.CancelResult(
                deps.appointmentsRepository.api.cancelBooking(
                    args.appointmentId,
                    CancelBookingRequest(
                        sendNotifications = true,
                        cancelGroup = args.hasMultipleAppointments,
                        platform = "Branded Android",
                    )
                )
            )
        })

        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt<Deps, Msg>({ deps ->
            deps.parentListener.onOutput(output)
        })
    }
}
