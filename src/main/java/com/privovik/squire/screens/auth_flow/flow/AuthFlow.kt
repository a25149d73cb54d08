/*
 * Defines the contract of an authentication flow that coordinates five child screens in an MVU
 * style. Child screens' outputs arrive wrapped as messages, and effects carry inputs down to the
 * sign-in screen or report results up to a parent listener. Each effect reads what it needs from
 * the injected Deps when it runs. The flow's state holds no data.
 */
package com.privovik.squire.screens.auth_flow.flow

import android.os.Parcelable
import com.privovik.alerts.AlertShower
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.auth_flow.auth_home.AuthHome
import com.privovik.squire.screens.auth_flow.flow.data.AuthFlowArgs
import com.privovik.squire.screens.auth_flow.required_information.RequiredInformation
import com.privovik.squire.screens.auth_flow.sign_in.SignIn
import com.privovik.squire.screens.auth_flow.sign_up_step_1.SignUpStep1
import com.privovik.squire.screens.auth_flow.sign_up_step_2.SignUpStep2
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import navigation.Router

object AuthFlow {

    /**
     * Every effect in Effects receives this object when run, so only the properties declared with
     * val are reachable from effect code.
     */
    class Deps @Inject constructor(
        val authFlowArgs: AuthFlowArgs,
        val router: Router,
        val parentListener: ParentListener,
        alertShowerInputs: AlertShower.Inputs,
        errorDelegate: ErrorDelegate,
        val signInInputs: SignIn.Inputs,
    )

    interface ParentListener {
        fun onOutput(output: Output)
    }

    /**
     * Every message is the output of a child screen, wrapped in one subclass per child.
     */
    sealed class Msg {
        sealed class ChildOutput : Msg() {
            data class SignInOutput(val output: SignIn.Output) : ChildOutput()
            data class AuthHomeOutput(val output: AuthHome.Output) : ChildOutput()
            data class RequiredInformationOutput(val output: RequiredInformation.Output) : ChildOutput()
            data class SignUpStep1Output(val output: SignUpStep1.Output) : ChildOutput()
            data class SignUpStep2Output(val output: SignUpStep2.Output) : ChildOutput()
        }
    }

    /**
     * The flow reports these upward only through NotifyParent; Success carries the customer's
     * booking summary.
     */
    sealed class Output {
        data object CancelFLow : Output()
        data class Success(val customerBookingSummary: CustomerBookingSummary) : Output()

        data object SignOutLocally : Output()
    }

    class Effects {
        /**
         * Passes an input down to the sign-in screen by emitting it into that screen's shared
         * input flow.
         */
        data class SendSignInInput(val input: SignIn.Input) : Effekt<Deps, Msg> by Effekt({ deps ->
            deps.signInInputs.flow.emit(input)
        })

        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt({ deps ->
            deps.parentListener.onOutput(output)
        })
    }

    /**
     * State has no fields, so saving and restoring it keeps nothing.
     */
    @Parcelize
    object State : Parcelable
}
