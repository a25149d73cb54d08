/*
 * Defines the messages, outputs, state and effects for a screen that looks up a customer's booking
 * by confirmation code. LoadReservation asks the appointments repository for the booking and
 * returns a BookingResult message, but only after at least two seconds have passed. NotifyParent
 * hands an Output to the ParentListener after an optional delay. Deps holds the collaborators that
 * each effect receives. State is Parcelable, so the entered code and the field state can be saved
 * and restored.
 */
package com.privovik.squire.screens.appointment_lookup

import kotlinx.coroutines.delay
import navigation.Router
import android.os.Parcelable
import android.os.SystemClock
import com.privovik.alerts.AlertShower
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.CanBeThrottledByTimestamp
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squireui.inputs.VerificationCodeTextfield
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

object AppointmentLookup {
    interface ParentListener {
        fun onOutput(output: Output)
    }

    class Deps @Inject constructor(
        val appointmentsRepository: AppointmentsRepository,
        val currentCustomerRepository: CurrentCustomerV3Repository,
        val router: Router,
        val alertShowerInputs: AlertShower.Inputs,
        errorDelegate: ErrorDelegate,
        val parentListener: ParentListener,
    )

    sealed class Msg {
        data object StartEditingCode : Msg()
        data class DidEnterCode(val code: String) : Msg()
        data class BookingResult(val result: Try<CustomerBookingSummary>) : Msg()
        /**
         * Close takes its creation time from elapsedRealtime by default, and
         * CanBeThrottledByTimestamp exposes that time as createdAt.
         */
        data class Close(override val createdAt: Long = SystemClock.elapsedRealtime()) :
            Msg(), CanBeThrottledByTimestamp
    }

    sealed class Output {
        data class BookingFound(val customerBookingSummary: CustomerBookingSummary) : Output()
    }

    @Parcelize
    data class State(
        val customerId: String?,
        val code: String = "",
        val codeState: VerificationCodeTextfield.State = VerificationCodeTextfield.State.Idle,
    ) : Parcelable

    class Effects {

        data class LoadReservation(val confirmationCode: String) : Effekt<Deps, Msg> by Effekt<Deps, Msg>({ deps ->
            val minimumLoadingTime = 2000L
            val reservationStartTime = SystemClock.elapsedRealtime()
            val result = deps.appointmentsRepository.getBookingByConfirmationCode(confirmationCode)
            val elapsedTime = SystemClock.elapsedRealtime() - reservationStartTime
            // Keep the loading state visible for at least the minimum loading time
            val delayToRespectMinimumLoadingTime = minimumLoadingTime - elapsedTime
            delay(delayToRespectMinimumLoadingTime)
            Msg.BookingResult(result)
        })

        /**
         * delayInMS defaults to 0, so the output is delivered right away unless the caller asks
         * for a pause first.
         */
        data class NotifyParent(val output: Output, val delayInMS: Long = 0) : Effekt<Deps, Msg> by Effekt<Deps, Msg>({ deps ->
            delay(delayInMS)
            deps.parentListener.onOutput(output)
        })

    }

}
