/*
 * Keeps the required-information state: each edit replaces one field, re-checks the format for
 * phone and email, and recomputes readyToProceed through RequiredInformation.isComplete. Close
 * asks the parent to cancel the flow; continue hands the trimmed fields on only if isComplete
 * holds at that moment.
 */
package com.privovik.squire.screens.auth_flow.required_information

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.utils.isEmailCorrect
import com.privovik.common.utils.isPhoneNumberInE164Format
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffect
import javax.inject.Inject

/**
 * Starts from the profile fields the customer has; only the missing ones can be edited. Continue
 * hands the completed fields to the parent, which signs in with them.
 */
class RequiredInformationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: RequiredInformation.Deps
) : EffektViewModel<RequiredInformation.State, RequiredInformation.Msg, RequiredInformation.Deps>(
    Upd(initialState(deps)),
    { state -> Upd(state) },
    { msg, state -> update(msg, state) },
    deps,
    savedStateHandle
) {

    companion object {
        /**
         * A field is editable only if it came in blank, and it stays that way, since no message
         * changes the enabled flags. For example, a known first name and an empty last name lock
         * the first and open the last. phoneError and emailError are not set here, so prefilled
         * values get no format check.
         */
        private fun initialState(deps: RequiredInformation.Deps): RequiredInformation.State =
            deps.requiredInformationArgs.requiredInformation.let {
                RequiredInformation.State(
                    firstName = it.firstName,
                    firstNameEnabled = it.firstName.isBlank(),
                    lastName = it.lastName,
                    lastNameEnabled = it.lastName.isBlank(),
                    phone = it.phone,
                    phoneEnabled = it.phone.isBlank(),
                    email = it.email,
                    emailEnabled = it.email.isBlank(),
                )
            }.let { it.copy(readyToProceed = RequiredInformation.isComplete(it)) }

        /**
         * Every edit passes through here, so the continue button follows each keystroke.
         */
        private fun ready(state: RequiredInformation.State) = Upd<RequiredInformation.State, RequiredInformation.Msg, RequiredInformation.Deps>(
            state.copy(readyToProceed = RequiredInformation.isComplete(state))
        )

        /**
         * ContinueClicked checks completeness again instead of reading readyToProceed, and trims
         * the values only as it hands them on; the state keeps the text as typed.
         */
        fun update(msg: RequiredInformation.Msg, state: RequiredInformation.State): Upd<RequiredInformation.State, RequiredInformation.Msg, RequiredInformation.Deps> =
            when (msg) {
                is RequiredInformation.Msg.Close ->
                    state withEffect RequiredInformation.Effects.NotifyParent(RequiredInformation.Output.CancelFlow)
                is RequiredInformation.Msg.SetFirstName -> ready(state.copy(firstName = msg.firstName))
                is RequiredInformation.Msg.SetLastName -> ready(state.copy(lastName = msg.lastName))
                is RequiredInformation.Msg.SetPhone ->
                    ready(state.copy(phone = msg.phone, phoneError = !msg.phone.isPhoneNumberInE164Format()))
                is RequiredInformation.Msg.SetEmail ->
                    ready(state.copy(email = msg.email, emailError = !msg.email.isEmailCorrect()))
                is RequiredInformation.Msg.ContinueClicked ->
                    if (!RequiredInformation.isComplete(state)) Upd(state)
                    else state withEffect RequiredInformation.Effects.NotifyParent(
                        RequiredInformation.Output.Continue(state.firstName.trim(), state.lastName.trim(), state.phone.trim(), state.email.trim())
                    )
            }
    }
}
