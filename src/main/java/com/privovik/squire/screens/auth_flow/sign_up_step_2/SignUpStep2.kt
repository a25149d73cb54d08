/*
 * Defines the state, messages, effects and dependencies of the second sign-up screen, built on
 * Effekt. The SignUp effect combines the step-one email and password with the names and phone in
 * State, calls the repository, and returns the Try result as a SignUpResult message. Other effects
 * pass an Output to the parent listener or send a reservation code to the auth manager. Deps holds
 * the collaborators the effects and the Deps helper lambdas read.
 */
package com.privovik.squire.screens.auth_flow.sign_up_step_2

import android.os.Parcelable
import android.os.SystemClock
import com.privovik.alerts.AlertShower
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.CanBeThrottledByTimestamp
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.features.sign_in.SignInV3Repository
import com.privovik.squire.data.features.sign_in.SignUpInfo
import com.privovik.squire.data.migration.Customer
import com.privovik.squire.screens.auth_flow.sign_up_step_2.data.SignUpStep2Args
import com.privovik.squire.screens.auth_flow.sign_up_step_2.data.Signup2ErrorDelegate
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import navigation.Router

object SignUpStep2 {

    interface ParentListener {
        fun onOutput(output: Output)
    }

    sealed class Output {

        /**
         * Holds the customer type from the customers package, not the migration Customer imported
         * above and used by SendAuthManagerOnKyc.
         */
        data class AccountCreated(val customer: com.privovik.squire.data.features.customers.Customer) : Output()
    }

    @Parcelize
    data class State(
        val signUpStep1Info: SignUpStep2Args.SignUpStep1Info,
        val firstName: String = "",
        val lastName: String = "",
        val fullPhoneNumber: String = "",
        val phoneCountryCode: String = "",
        val processingContinue: Boolean = false
    ) : Parcelable

    class Effects {

        /**
         * The step-one email is passed twice, as email and as username. The repository's Try is
         * wrapped into SignUpResult for the update step.
         */
        data class SignUp(val state: State) : Effekt<Deps, Msg> by Effekt({ _, deps ->
            deps.signInV3Repository
                .signUp(
                    email = state.signUpStep1Info.email,
                    password = state.signUpStep1Info.password,
                    firstName = state.firstName,
                    lastName = state.lastName,
                    username = state.signUpStep1Info.email,
                    mobilePhone = state.fullPhoneNumber
                )
                .let(Msg::SignUpResult)
        })

        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt({ _, deps ->
            deps.parentListener.onOutput(output)
        })

        /**
         * Built with Effekt.background rather than the plain Effekt constructor used by the other
         * two effects.
         */
        data class SendAuthManagerOnKyc(
            val reservationCode: String,
            val user: Customer
        ) : Effekt<Deps, Msg> by Effekt.background({ _, deps ->
            deps.authManager.onKyc(reservationCode, user)
        })
    }

    sealed class Msg {

        /**
         * createdAt defaults to the monotonic elapsedRealtime clock when the message is built.
         * CanBeThrottledByTimestamp exposes it so messages can be throttled by time.
         */
        data class Close(
            override val createdAt: Long = SystemClock.elapsedRealtime()
        ) : Msg(), CanBeThrottledByTimestamp

        data class Continue(
            override val createdAt: Long = SystemClock.elapsedRealtime()
        ) : Msg(), CanBeThrottledByTimestamp

        data class SetFirstName(val firstName: String) : Msg()

        data class SetLastName(val lastName: String) : Msg()

        data class SetPhone(val phone: String, val countryCode: String) : Msg()

        data class SignUpResult(
            val result: Try<SignUpInfo>
        ) : Msg()
    }

    class Deps @Inject constructor(
        val signUpStep2Args: SignUpStep2Args,
        val router: Router,
        val parentListener: ParentListener,
        val signInV3Repository: SignInV3Repository,
        val authManager: AuthManager,
        val alertShowerInputs: AlertShower.Inputs,
        val signup2ErrorDelegate: Signup2ErrorDelegate
    )
}
