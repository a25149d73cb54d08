/*
 * Serves as the parent listener for all five child screens: each onOutput wraps the child's output
 * in a ChildOutput message and dispatches it. update then turns that message into navigation, or
 * into an output for the flow's own parent. AuthFlow.State is a single value with no fields, so
 * every update returns it unchanged and only its effects matter. The lambda after initialUpd
 * returns the state with no effect.
 */
package com.privovik.squire.screens.auth_flow.flow

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.data.features.customers.api.toMigrationCustomer
import com.privovik.squire.screens.auth_flow.auth_home.AuthHome
import com.privovik.squire.screens.auth_flow.flow.AuthFlow.Msg.ChildOutput
import com.privovik.squire.screens.auth_flow.flow.data.AuthFlowArgs
import com.privovik.squire.screens.auth_flow.required_information.RequiredInformation
import com.privovik.squire.screens.auth_flow.required_information.data.RequiredInformationArgs
import com.privovik.squire.screens.auth_flow.sign_in.SignIn
import com.privovik.squire.screens.auth_flow.sign_in.data.SignInArgs
import com.privovik.squire.screens.auth_flow.sign_up_step_1.SignUpStep1
import com.privovik.squire.screens.auth_flow.sign_up_step_2.SignUpStep2
import com.privovik.squire.screens.auth_flow.sign_up_step_2.data.SignUpStep2Args
import javax.inject.Inject
import navigation.Screen

/**
 * Runs the auth flow: the child screens report to it as their parent, and it opens the next screen
 * or tells its own parent how the flow ended.
 */
class AuthFlowViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: AuthFlow.Deps
) : EffektViewModel<AuthFlow.State, AuthFlow.Msg, AuthFlow.Deps>(
    initialUpd(deps),
    { state -> Upd(state) },
    ::update,
    deps,
    savedStateHandle
), SignIn.ParentListener, AuthHome.ParentListener, RequiredInformation.ParentListener,
    SignUpStep1.ParentListener, SignUpStep2.ParentListener {

    // These overloads only dispatch, so every reaction to a child lives in update.
    override fun onOutput(output: SignIn.Output) = dispatch(ChildOutput.SignInOutput(output))
    override fun onOutput(output: AuthHome.Output) = dispatch(ChildOutput.AuthHomeOutput(output))
    override fun onOutput(output: RequiredInformation.Output) = dispatch(ChildOutput.RequiredInformationOutput(output))
    override fun onOutput(output: SignUpStep1.Output) = dispatch(ChildOutput.SignUpStep1Output(output))
    override fun onOutput(output: SignUpStep2.Output) = dispatch(ChildOutput.SignUpStep2Output(output))

    companion object {
        // Opens a screen through the router the lambda picks from the deps.
        private fun navigateTo(screen: Screen): Effekt<AuthFlow.Deps, AuthFlow.Msg> = NavigationEffects.NavigateTo(screen) { router }
        // Only two outputs leave the flow this way: Success, after Google or code sign-in, and
        // CancelFLow, from the required-information screen.
        private fun notifyParent(output: AuthFlow.Output): Effekt<AuthFlow.Deps, AuthFlow.Msg> = AuthFlow.Effects.NotifyParent(output)
        // With no effects, as for SignIn.Output.Cancel, the update does nothing; the effects go
        // into a set.
        private fun upd(vararg effects: Effekt<AuthFlow.Deps, AuthFlow.Msg>) = Upd(AuthFlow.State, effects.toSet())

        /** Opens home, or straight the sign-in for a KYC customer. */
        fun initialUpd(deps: AuthFlow.Deps): Upd<AuthFlow.State, AuthFlow.Msg, AuthFlow.Deps> = when (val args = deps.authFlowArgs) {
            is AuthFlowArgs.Default -> upd(NavigationEffects.NewRoot(Screens.Auth.authHome()) { router })
            is AuthFlowArgs.Kyc -> upd(NavigationEffects.NewRoot(Screens.Auth.signIn(args.signInArgs)) { router })
        }

        // Each child output maps to one step. Sign-in is reached two ways: from home as the
        // signed-out sign-in, and after sign-up step 2 as a KYC sign-in that verifies the new
        // account's phone. A disabled account, from home or from sign-in, opens the
        // account-disabled screen. Continue on the required-information screen sends the filled
        // fields to sign-in as an input and exits that screen, so sign-in can finish with its kept
        // code. Cancel on that screen ends the whole flow. Step 1's email and password travel to
        // step 2 in its args.
        fun update(msg: AuthFlow.Msg, state: AuthFlow.State): Upd<AuthFlow.State, AuthFlow.Msg, AuthFlow.Deps> = when (msg) {
            is ChildOutput.AuthHomeOutput -> when (val output = msg.output) {
                is AuthHome.Output.SignInClicked -> upd(navigateTo(Screens.Auth.signIn(SignInArgs.SignedOut)))
                is AuthHome.Output.SignUpClicked -> upd(navigateTo(Screens.Auth.signUpStep1()))
                is AuthHome.Output.AccountIsDisabled -> upd(navigateTo(Screens.Account.accountDisabled(output.disabledCustomer)))
                is AuthHome.Output.SignedInWithGoogle -> upd(notifyParent(AuthFlow.Output.Success(output.customerBookingSummary)))
            }
            is ChildOutput.SignInOutput -> when (val output = msg.output) {
                // Sign-in leaves by itself, through its own router.
                is SignIn.Output.Cancel -> upd()
                is SignIn.Output.SignedIn -> upd(notifyParent(AuthFlow.Output.Success(output.customerBookingSummary)))
                is SignIn.Output.AccountIsDisabled -> upd(navigateTo(Screens.Account.accountDisabled(output.disabledCustomer)))
                is SignIn.Output.MissingInformation -> upd(navigateTo(Screens.Auth.requiredInformation(output.args)))
            }
            is ChildOutput.RequiredInformationOutput -> when (val output = msg.output) {
                is RequiredInformation.Output.Continue -> upd(
                    AuthFlow.Effects.SendSignInInput(
                        SignIn.Input.RequiredInformationFilled(
                            RequiredInformationArgs.RequiredInformation(output.firstName, output.lastName, output.phone, output.email)
                        )
                    ),
                    NavigationEffects.Exit { router },
                )
                is RequiredInformation.Output.CancelFlow -> upd(notifyParent(AuthFlow.Output.CancelFLow))
            }
            is ChildOutput.SignUpStep1Output -> when (val output = msg.output) {
                is SignUpStep1.Output.ContinueClicked ->
                    upd(navigateTo(Screens.Auth.signUpStep2(SignUpStep2Args(SignUpStep2Args.SignUpStep1Info(output.email, output.password)))))
            }
            // The new account confirms its phone with a code before it is signed in.
            is ChildOutput.SignUpStep2Output -> when (val output = msg.output) {
                is SignUpStep2.Output.AccountCreated -> upd(
                    navigateTo(
                        Screens.Auth.signIn(
                            SignInArgs.Kyc(toMigrationCustomer(output.customer), SignInArgs.Kyc.KycType.SIGNUP_VERIFY_PHONE)
                        )
                    )
                )
            }
        }
    }
}
