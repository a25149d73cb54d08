/*
 * Sets up the sign-in screen's view model by handing the base EffektViewModel an initial update,
 * the restore and update functions from SignIn, its dependencies and the saved state. The
 * companion computes the initial update from the screen arguments and a feature flag, so it is
 * fixed before the base class runs.
 */
package com.privovik.squire.screens.auth_flow.sign_in

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.formatE164
import com.privovik.common.parsePhone
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.addEffects
import com.privovik.squire.screens.auth_flow.sign_in.data.SignInArgs
import com.privovik.squire.screens.auth_flow.sign_in.data.SignInMapper
import javax.inject.Inject

class SignInViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: SignIn.Deps,
) : EffektViewModel<SignIn.State, SignIn.Msg, SignIn.Deps>(
    initialUpd(deps),
    SignIn::restore,
    SignIn::update,
    deps,
    savedStateHandle,
) {

    companion object {

        fun initialUpd(deps: SignIn.Deps) = run {

            // The flag is evaluated once here and carried in the state for both argument kinds.
            val allowDisabledAccounts = deps.disabledCustomerAccountsFeatureFlag.isEnabled(deps.configProvider)
            val args = deps.args

            when (args) {
                is SignInArgs.Kyc -> {
                    val customer = args.customer
                    // Only CHOOSE_AUTH starts without the code input, and every other KYC type
                    // opens with isCodeSent true.
                    val shouldDisplayPage2AuthCodeInput = when (args.kycType) {
                        SignInArgs.Kyc.KycType.CHOOSE_AUTH -> false
                        else -> true
                    }

                    // This is null when the customer has no phone or the phone fails to parse; for
                    // example, a number formatted as +15551234567 gives targetedPhoneLast4 of
                    // 4567.
                    val phone = customer.phone?.let { parsePhone(it)?.formatE164() }
                    SignIn.State(
                        args = args,
                        allowDisabledAccounts = allowDisabledAccounts,
                        email = SignInMapper.maskEmail(customer.email),
                        targetedEmail = customer.email,
                        targetedPhone = phone,
                        targetedPhoneLast4 = phone?.takeLast(4),
                        targetedCustomerId = customer.id,
                        isCodeSent = shouldDisplayPage2AuthCodeInput,
                    )
                }
                else -> {
                    SignIn.State(
                        args = args,
                        allowDisabledAccounts = allowDisabledAccounts,
                    )
                }
            }.let { state ->

                val effects = mutableSetOf(SignIn.Effects.SubscribeToInputs)
                // KYC phone-verification types start the phone flow at once and take priority over
                // restoring, and the SubscribeToInputs effect is added to whatever that handler
                // returns.
                when {
                    args is SignInArgs.Kyc && args.kycType == SignInArgs.Kyc.KycType.VERIFY_PHONE -> {
                        SignIn.handleOnContinueWithPhone(state).addEffects(effects)
                    }
                    args is SignInArgs.Kyc && args.kycType == SignInArgs.Kyc.KycType.SIGNUP_VERIFY_PHONE ->
                        SignIn.handleOnContinueWithPhone(state).addEffects(effects)
                    state.isRestoring -> {
                        SignIn.handleOnContinueButtonPressed(state).addEffects(effects)
                    }
                    else -> Upd(state, effects)
                }
            }

        }

    }

}
