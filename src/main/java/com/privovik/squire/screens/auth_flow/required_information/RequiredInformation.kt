/*
 * Defines the contract for an MVU screen that collects first name, last name, phone and email. Msg
 * values carry field edits, a continue tap and a close request; State holds each field's text with
 * enabled and error flags and survives as a Parcelable. The screen's result leaves as an Output,
 * which the NotifyParent effect hands to the ParentListener taken from Deps. isComplete decides
 * from State alone whether the entered data is enough to continue.
 */
package com.privovik.squire.screens.auth_flow.required_information

import android.os.Parcelable
import android.os.SystemClock
import com.privovik.mvu.v2.CanBeThrottledByTimestamp
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.screens.auth_flow.required_information.data.RequiredInformationArgs
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import navigation.Router

object RequiredInformation {
    sealed class Output {
        data class Continue(
            val firstName: String,
            val lastName: String,
            val phone: String,
            val email: String,
        ) : Output()

        data object CancelFlow : Output()
    }

    class Deps @Inject constructor(
        val requiredInformationArgs: RequiredInformationArgs,
        router: Router,
        val parentListener: ParentListener,
    )

    interface ParentListener {
        fun onOutput(output: Output)
    }

    sealed class Msg {
        /**
         * The default createdAt is read from the monotonic elapsedRealtime clock when the message
         * is built, which gives CanBeThrottledByTimestamp a creation time to compare;
         * ContinueClicked uses the same pattern.
         */
        data class Close(override val createdAt: Long = SystemClock.elapsedRealtime()) : Msg(),
            CanBeThrottledByTimestamp

        data class SetFirstName(val firstName: String) : Msg()
        data class SetLastName(val lastName: String) : Msg()
        data class SetPhone(val phone: String) : Msg()
        data class SetEmail(val email: String) : Msg()
        data class ContinueClicked(override val createdAt: Long = SystemClock.elapsedRealtime()) : Msg(),
            CanBeThrottledByTimestamp
    }

    object Effects {
        /**
         * Delegates Effekt to a lambda that, given the Deps, passes this output to parentListener,
         * so the parent only hears of Continue or CancelFlow when the effect runs.
         */
        data class NotifyParent(val output: Output) :
            Effekt<Deps, Msg> by (Effekt { deps ->
                deps.parentListener.onOutput(output)
            })
    }

    @Parcelize
    data class State(
        val firstName: String = "",
        val firstNameEnabled: Boolean = true,

        val lastName: String = "",
        val lastNameEnabled: Boolean = true,

        val phone: String = "",
        val phoneEnabled: Boolean = true,
        val phoneError: Boolean = false,

        val email: String = "",
        val emailEnabled: Boolean = true,
        val emailError: Boolean = false,

        val readyToProceed: Boolean = false
    ) : Parcelable

    /**
     * Every field must be non-blank, so whitespace-only text fails. An error flag blocks only
     * while its field is enabled: phone "123" with phoneError true and phoneEnabled false still
     * passes.
     */
    fun isComplete(state: State): Boolean {
        return !state.firstName.isBlank()
                && !state.lastName.isBlank()
                && !state.phone.isBlank() && !(state.phoneError && state.phoneEnabled)
                && !state.email.isBlank() && !(state.emailError && state.emailEnabled)
    }
}
