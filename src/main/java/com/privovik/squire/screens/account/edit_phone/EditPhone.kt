/*
 * Drives the phone change as two steps on one submit button: while codeSent is false a submit
 * sends the number, and once that step succeeds a submit sends the typed code. isLoading is set
 * when either request starts and cleared by its result, and a submit arriving meanwhile is
 * ignored. A failure leaves codeSent as it was, so the next submit retries the same step, and a
 * verified code closes the screen.
 */
package com.privovik.squire.screens.account.edit_phone

import android.os.Parcelable
import com.privovik.alerts.AlertEffects
import com.privovik.alerts.AlertShower
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import navigation.Router

/**
 * Changing the customer's phone: the new number is sent, a code comes to it by SMS, and the code
 * sent back confirms the change.
 */
object EditPhone {

    /**
     * Parcelable so the saved-state handle can keep it across process death; EditPhoneViewModel
     * clears isLoading when restoring it.
     */
    @Parcelize
    data class State(
        val phone: String,
        val code: String,
        val codeSent: Boolean,
        val isLoading: Boolean,
    ) : Parcelable

    sealed class Msg {
        data class PhoneChanged(val phone: String) : Msg()
        data class CodeChanged(val code: String) : Msg()
        data object SubmitClicked : Msg()
        data object BackClicked : Msg()
        data class PhoneChangeRequested(val result: Try<Customer>) : Msg()
        data class PhoneVerified(val result: Try<Customer>) : Msg()
    }

    class Deps @Inject constructor(
        val customersRepository: CustomersRepository,
        val currentCustomerRepository: CurrentCustomerV3Repository,
        val router: Router,
        val alertInputs: AlertShower.Inputs,
        val errorDelegate: ErrorDelegate,
    )

    object Effects {
        /**
         * Answers with one PhoneChangeRequested; with no current customer that answer is a
         * Failure, so update still clears isLoading and shows the error instead of staying busy.
         */
        data class RequestPhoneChange(val phone: String) : Effekt<Deps, Msg> by Effekt.single({ deps ->
            val customerId = deps.currentCustomerRepository.getCurrentCustomer()?.id
            Msg.PhoneChangeRequested(
                if (customerId == null) Try.Failure(IllegalStateException("Customer id is null"))
                else deps.customersRepository.requestPhoneChangeWithVerification(customerId, phone)
            )
        })

        /**
         * Same pattern for the code step; only the customer id and the code are sent, not the
         * number.
         */
        data class VerifyPhoneChange(val code: String) : Effekt<Deps, Msg> by Effekt.single({ deps ->
            val customerId = deps.currentCustomerRepository.getCurrentCustomer()?.id
            Msg.PhoneVerified(
                if (customerId == null) Try.Failure(IllegalStateException("Customer id is null"))
                else deps.customersRepository.verifyPhoneChange(customerId, code)
            )
        })
    }

    fun init(): Upd<State, Msg, Deps> = Upd(State("", "", codeSent = false, isLoading = false), emptySet())

    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        is Msg.PhoneChanged -> Upd(state.copy(phone = msg.phone), emptySet())
        is Msg.CodeChanged -> Upd(state.copy(code = msg.code), emptySet())
        // Trace: codeSent false and isLoading false, a submit sets isLoading and sends the number;
        // a successful PhoneChangeRequested sets codeSent true and isLoading false; the next
        // submit sends state.code; a successful PhoneVerified exits.
        Msg.SubmitClicked -> when {
            // A submit during a request returns the state untouched, so a double tap starts only
            // one request.
            state.isLoading -> Upd(state, emptySet())
            state.codeSent -> Upd(state.copy(isLoading = true), setOf(Effects.VerifyPhoneChange(state.code)))
            else -> Upd(state.copy(isLoading = true), setOf(Effects.RequestPhoneChange(state.phone)))
        }
        // Leaves from either step without asking.
        Msg.BackClicked -> Upd(state, setOf(NavigationEffects.Exit { router }))
        is Msg.PhoneChangeRequested -> when (val result = msg.result) {
            is Try.Success -> Upd(state.copy(codeSent = true, isLoading = false), emptySet())
            is Try.Failure -> Upd(
                state.copy(isLoading = false),
                setOf(AlertEffects.ShowError(result.error) { alertInputs to errorDelegate }),
            )
        }
        is Msg.PhoneVerified -> when (val result = msg.result) {
            is Try.Success -> Upd(state.copy(isLoading = false), setOf(NavigationEffects.Exit { router }))
            is Try.Failure -> Upd(
                state.copy(isLoading = false),
                setOf(AlertEffects.ShowError(result.error) { alertInputs to errorDelegate }),
            )
        }
    }
}
