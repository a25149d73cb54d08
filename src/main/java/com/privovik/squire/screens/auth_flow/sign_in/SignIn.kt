/*
 * Models the code sign-in screen as one object: its deps, the messages it handles, the effects it
 * can ask for, and update, which maps each message and state to a new state plus effects. Continue
 * requests a code, by username when signed out or by phone or email in KYC, and the request result
 * opens the code page. An entered code starts the sign-in effect. Its result either hands a
 * disabled account or missing profile fields to the parent, or stores the session and loads the
 * customer's state before reporting SignedIn. Filled fields come back as an Input that reruns the
 * sign-in with the kept code.
 */
package com.privovik.squire.screens.auth_flow.sign_in

import android.os.Parcelable
import android.os.SystemClock
import com.privovik.alerts.AlertShower
import com.privovik.alerts.data.AlertType
import com.privovik.common.formatE164
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.CanBeThrottledByTimestamp
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.android.app.FeatureConfig
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squire.data.features.customers.DisabledCustomer
import com.privovik.squire.data.features.customers.api.toMigrationCustomer
import com.privovik.squire.data.features.sign_in.AuthCodeEmailInfo
import com.privovik.squire.data.features.sign_in.AuthCodePhoneInfo
import com.privovik.squire.data.features.sign_in.AuthCodeUsernameInfo
import com.privovik.squire.data.features.sign_in.SignInInfo
import com.privovik.squire.data.features.sign_in.SignInV3Repository
import com.privovik.squire.data.features.users.UsersRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.auth_flow.required_information.data.RequiredInformationArgs
import com.privovik.squire.screens.auth_flow.sign_in.data.SignInArgs
import com.privovik.squire.screens.auth_flow.sign_in.data.SignInMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.parcelize.Parcelize
import navigation.Router

/**
 * Sign-in with a one-time code: the first page asks who is signing in (or, in KYC, where the code
 * goes), the second page takes the code. A good code signs the customer in through AuthManager.
 */
object SignIn {

    const val key = "SignIn"

    /**
     * update and the handlers never take Deps; only the effects get it.
     */
    class Deps(
        val args: SignInArgs,
        val alertShowerInputs: AlertShower.Inputs,
        val errorDelegate: ErrorDelegate,
        val router: Router,
        val parentListener: ParentListener,
        val configProvider: ConfigProvider,
        val appointmentsRepository: AppointmentsRepository,
        val usersRepository: UsersRepository,
        val signInV3Repository: SignInV3Repository,
        val inputs: Inputs,
        val authManager: AuthManager,
    ) {
        /**
         * The same restoreAccount flag that AuthHome reads as allowAccountRestoration.
         */
        val disabledCustomerAccountsFeatureFlag = FeatureConfig.restoreAccount
    }

    /**
     * A fun interface, so a lambda can serve as it; in this flow AuthFlowViewModel implements it.
     */
    fun interface ParentListener {
        fun onOutput(output: Output)
    }

    /**
     * Inputs from the flow that holds this screen; read as a Flow, written through [flow].
     */
    class Inputs(val flow: MutableSharedFlow<Input> = MutableSharedFlow()) : Flow<Input> by flow

    sealed class Input {
        /** The fields the required-information screen collected, to send along with the code. */
        data class RequiredInformationFilled(
            val requiredInformation: RequiredInformationArgs.RequiredInformation,
        ) : Input()
    }

    sealed class Output {
        /**
         * Sent together with this screen's own exit on close; the flow adds nothing for it.
         */
        data object Cancel : Output()
        data class SignedIn(val customerBookingSummary: CustomerBookingSummary) : Output()
        data class AccountIsDisabled(val disabledCustomer: DisabledCustomer) : Output()

        /** The profile misses fields the shop needs; the code waits until they are filled. */
        data class MissingInformation(val args: RequiredInformationArgs) : Output()
    }

    /**
     * email and phone hold the contact shown on the code page, the phone as its last four digits.
     * The targeted fields say where a code goes, and authCodeDest picks which sign-in effect uses
     * the code. shouldShowCodeContainer means the code page is wanted, and isCodeContainerShown
     * that it has been reported shown.
     */
    @Parcelize
    data class State(
        val args: SignInArgs,
        val allowDisabledAccounts: Boolean,
        val email: String? = null,
        val emailInput: String? = null,
        val phone: String? = null,
        val targetedEmail: String? = null,
        val targetedPhone: String? = null,
        val targetedPhoneLast4: String? = null,
        val targetedCustomerId: String? = null,
        val authCodeDest: AuthCodeDest? = null,
        val authCodeRequestId: String? = null,
        val authCode: String? = null,
        val isCodeSent: Boolean = false,
        val isRestoring: Boolean = false,
        val isLoading: Boolean = false,
        val hasInputError: Boolean = false,
        val hasCodeError: Boolean = false,
        val shouldShowCodeContainer: Boolean = false,
        val isCodeContainerShown: Boolean = false,
        val skipCodeContainerAnimation: Boolean = false,
    ) : Parcelable {
        /**
         * Null until a code is requested; a null dest signs in by phone.
         */
        enum class AuthCodeDest { PHONE, EMAIL }
    }

    sealed class Msg {
        sealed class UserActions : Msg() {
            /**
             * Close, the two KYC continues and resend carry createdAt from
             * SystemClock.elapsedRealtime(), taken when the message is built, for
             * CanBeThrottledByTimestamp; the other actions carry none.
             */
            data class Close(override val createdAt: Long = SystemClock.elapsedRealtime()) :
                UserActions(), CanBeThrottledByTimestamp

            /**
             * Sets isCodeContainerShown to shown and turns off skipCodeContainerAnimation, which
             * restore turns on.
             */
            data class ShowedCodeContainer(val shown: Boolean) : UserActions()

            sealed class KycActions : UserActions() {
                data class ContinueWithPhone(override val createdAt: Long = SystemClock.elapsedRealtime()) :
                    KycActions(), CanBeThrottledByTimestamp

                data class ContinueWithEmail(override val createdAt: Long = SystemClock.elapsedRealtime()) :
                    KycActions(), CanBeThrottledByTimestamp
            }

            sealed class SignedOutActions : UserActions() {
                /**
                 * Updated only stores the text and clears the input error. Confirmed also runs
                 * continue, with its own text if given, else the stored one.
                 */
                data class EmailInputUpdated(val text: CharSequence?) : SignedOutActions()
                data class EmailInputConfirmed(val text: CharSequence?) : SignedOutActions()
            }

            sealed class Page2Actions : UserActions() {
                /**
                 * Shows the code page again and clears the code error.
                 */
                data object StartEditingCode : Page2Actions()
                data class ResendCodeClicked(override val createdAt: Long = SystemClock.elapsedRealtime()) :
                    Page2Actions(), CanBeThrottledByTimestamp

                /**
                 * Starts the sign-in at once with this code and no extra fields.
                 */
                data class DidEnterAuthCode(val code: String) : Page2Actions()
            }
        }

        /**
         * Each request result wraps its outcome in a Try, and update handles both Success and
         * Failure of each.
         */
        data class AuthCodeUsernameRequestResult(val result: Try<AuthCodeUsernameInfo>) : Msg()
        data class AuthCodePhoneRequestResult(val result: Try<AuthCodePhoneInfo>) : Msg()
        data class AuthCodeEmailRequestResult(val result: Try<AuthCodeEmailInfo>) : Msg()
        data class SignInResult(val result: Try<SignInInfo>) : Msg()
        data class CustomerStateResult(
            val result: Try<CustomerBookingSummary>,
            val dest: State.AuthCodeDest,
        ) : Msg()

        /**
         * Inputs from the flow arrive as this message; restore asks for SubscribeToInputs.
         */
        data class InputReceived(val input: Input) : Msg()
    }

    /**
     * Each effect delegates to an Effekt built from a lambda over Deps, so its arguments are fixed
     * when update builds it. As data classes, two effects with equal arguments are equal.
     */
    object Effects {
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt({ deps -> subscribeToInputs(deps) })

        data class RequestAuthCodeByUsername(val username: String) :
            Effekt<Deps, Msg> by Effekt({ deps -> requestAuthCodeByUsername(deps, username) })

        data class RequestAuthCodeByPhone(val customerId: String, val phone: String) :
            Effekt<Deps, Msg> by Effekt({ deps -> requestAuthCodeByPhone(deps, customerId, phone) })

        data class RequestAuthCodeByMail(val customerId: String, val mail: String) :
            Effekt<Deps, Msg> by Effekt({ deps -> requestAuthCodeByMail(deps, customerId, mail) })

        /**
         * A null requiredInformation means a plain code sign-in; with it, the filled fields go
         * along, as after MissingInformation.
         */
        data class SignInWithPhoneAuthCode(
            val customerId: String,
            val authCode: String,
            val requiredInformation: RequiredInformationArgs.RequiredInformation? = null,
        ) : Effekt<Deps, Msg> by Effekt({ deps ->
            if (requiredInformation == null) signInWithPhoneAuthCode(deps, customerId, authCode)
            else signInWithPhoneAuthCodeAndMissingInfo(deps, customerId, authCode, requiredInformation)
        })

        /**
         * The same split as the phone variant, for a code sent by email.
         */
        data class SignInWithEmailAuthCode(
            val customerId: String,
            val authCode: String,
            val requiredInformation: RequiredInformationArgs.RequiredInformation? = null,
        ) : Effekt<Deps, Msg> by Effekt({ deps ->
            if (requiredInformation == null) signInWithEmailAuthCode(deps, customerId, authCode)
            else signInWithEmailAuthCodeAndMissingInfo(deps, customerId, authCode, requiredInformation)
        })

        data class SendSignedInInfoToAuthManager(val token: String, val customer: com.privovik.squire.data.migration.Customer) :
            Effekt<Deps, Msg> by Effekt({ deps -> sendSignedInInfoToAuthManager(deps, token, customer, "") })

        data class LoadCustomerState(val customerId: String, val dest: State.AuthCodeDest) :
            Effekt<Deps, Msg> by Effekt({ deps -> loadCustomerState(deps, customerId, dest) })

        data class NotifyParent(val output: Output) :
            Effekt<Deps, Msg> by Effekt({ deps -> notifyParent(deps, output) })

        /** Shows the error as an alert, in the words the error delegate gives it. */
        data class ShowError(val error: Throwable, val provider: (Deps) -> Pair<AlertShower.Inputs, ErrorDelegate>) :
            Effekt<Deps, Msg> by Effekt({ deps ->
                provider(deps).let { (inputs, errorDelegate) ->
                    inputs.emit(AlertShower.Input.ShowAlert(errorDelegate.toText(error), AlertType.Error))
                }
            })
    }

    /**
     * Starts from a given state, such as a saved one: the spinner is dropped, the code page is
     * marked not shown with its animation skipped, and SubscribeToInputs is asked for again. The
     * code, the targets and the page survive, so a screen that was on its code page comes back
     * there.
     */
    fun restore(state: State): Upd<State, Msg, Deps> =
        Upd(state.copy(isLoading = false, isCodeContainerShown = false, skipCodeContainerAnimation = true), Effects.SubscribeToInputs)

    /** Sends a code to the customer's phone: the KYC customer's, or the one the username named. */
    fun handleOnContinueWithPhone(state: State): Upd<State, Msg, Deps> {
        // No customer id means no code can be sent, so nothing changes. Without targetedPhone the
        // customer id is passed in its place. For example, after a username result only
        // targetedPhoneLast4 is set, so a resend by phone passes the customer id twice.
        val customerId = state.targetedCustomerId ?: return Upd(state)
        val phone = state.targetedPhone ?: customerId
        return Upd(
            state.copy(isLoading = true, authCodeDest = State.AuthCodeDest.PHONE),
            Effects.RequestAuthCodeByPhone(customerId, phone),
        )
    }

    /**
     * Same rule as the phone case; after a username result targetedEmail holds the full email, so
     * a resend by email passes it.
     */
    fun handleOnContinueWithEmail(state: State): Upd<State, Msg, Deps> {
        val customerId = state.targetedCustomerId ?: return Upd(state)
        val mail = state.targetedEmail ?: customerId
        return Upd(
            state.copy(isLoading = true, authCodeDest = State.AuthCodeDest.EMAIL),
            Effects.RequestAuthCodeByMail(customerId, mail),
        )
    }

    /**
     * Signed out, the typed username, email or phone asks for a code; in KYC the phone is
     * preferred, then the email.
     */
    fun handleOnContinueButtonPressed(state: State): Upd<State, Msg, Deps> = when (state.args) {
        is SignInArgs.SignedOut -> {
            // Trimmed first: for example, ' abc ' asks for a code for 'abc', while input of only
            // spaces marks an input error and sends nothing.
            val username = state.emailInput?.trim().orEmpty()
            if (username.isEmpty()) Upd(state.copy(hasInputError = true))
            else Upd(state.copy(isLoading = true, hasInputError = false), Effects.RequestAuthCodeByUsername(username))
        }
        is SignInArgs.Kyc ->
            if (state.targetedPhone != null) handleOnContinueWithPhone(state) else handleOnContinueWithEmail(state)
    }

    /**
     * Opens the code page after any successful code request, first or resend: the target and dest
     * are set, and the spinner and code error are cleared.
     */
    private fun codeRequested(state: State, customerId: String, dest: State.AuthCodeDest) = state.copy(
        targetedCustomerId = customerId,
        authCodeDest = dest,
        authCodeRequestId = customerId,
        isCodeSent = true,
        isLoading = false,
        hasCodeError = false,
        shouldShowCodeContainer = true,
        // A code sent again comes, as the first, to a code page that slides in with its field empty.
        isCodeContainerShown = false,
    )

    /**
     * Needs both a target and a code, else nothing happens. A typed code comes with no fields. The
     * parent's input after MissingInformation comes with the fields and reuses the code kept in
     * state.
     */
    private fun signInWithCode(state: State, requiredInformation: RequiredInformationArgs.RequiredInformation?): Upd<State, Msg, Deps> {
        val customerId = state.targetedCustomerId
        val code = state.authCode
        if (customerId == null || code == null) return Upd(state)
        val loading = state.copy(isLoading = true, hasCodeError = false)
        return when (state.authCodeDest) {
            // Only EMAIL signs in by email; PHONE and a null dest both go by phone.
            State.AuthCodeDest.EMAIL -> Upd(loading, Effects.SignInWithEmailAuthCode(customerId, code, requiredInformation))
            else -> Upd(loading, Effects.SignInWithPhoneAuthCode(customerId, code, requiredInformation))
        }
    }

    /**
     * A signed-out example: EmailInputConfirmed with ' abc ' requests a code for 'abc'. A Success
     * with phoneLast4 set picks PHONE and opens the code page. DidEnterAuthCode with the code then
     * runs SignInWithPhoneAuthCode for that customer id.
     */
    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        is Msg.UserActions.Close -> when {
            // Close is ignored while a request runs, such as a code request or the sign-in itself.
            // When not on the signed-out code page, it tells the parent Cancel and exits, in KYC
            // as well.
            state.isLoading -> Upd(state)
            // Back from the code page returns to the first page, except where the code page is all there is.
            state.shouldShowCodeContainer && state.args is SignInArgs.SignedOut ->
                Upd(state.copy(shouldShowCodeContainer = false, authCode = null, hasCodeError = false))
            else -> Upd(state, setOf<Effekt<Deps, Msg>>(Effects.NotifyParent(Output.Cancel), NavigationEffects.Exit(HandleUserActionsCloseDeps)))
        }
        is Msg.UserActions.ShowedCodeContainer -> Upd(state.copy(isCodeContainerShown = msg.shown, skipCodeContainerAnimation = false))
        is Msg.UserActions.KycActions.ContinueWithPhone -> handleOnContinueWithPhone(state)
        is Msg.UserActions.KycActions.ContinueWithEmail -> handleOnContinueWithEmail(state)
        is Msg.UserActions.SignedOutActions.EmailInputUpdated ->
            Upd(state.copy(emailInput = msg.text?.toString(), hasInputError = false))
        is Msg.UserActions.SignedOutActions.EmailInputConfirmed ->
            handleOnContinueButtonPressed(state.copy(emailInput = msg.text?.toString() ?: state.emailInput))
        is Msg.UserActions.Page2Actions.StartEditingCode ->
            Upd(state.copy(shouldShowCodeContainer = true, hasCodeError = false))
        is Msg.UserActions.Page2Actions.ResendCodeClicked -> when (state.authCodeDest) {
            // Resend repeats the request that sent the first code; with no dest yet, it runs the
            // first-page continue.
            State.AuthCodeDest.EMAIL -> handleOnContinueWithEmail(state)
            State.AuthCodeDest.PHONE -> handleOnContinueWithPhone(state)
            null -> handleOnContinueButtonPressed(state)
        }
        is Msg.UserActions.Page2Actions.DidEnterAuthCode -> signInWithCode(state.copy(authCode = msg.code), null)
        is Msg.AuthCodeUsernameRequestResult -> when (val result = msg.result) {
            is Try.Success -> {
                val info = result.value
                // phoneLast4 decides the destination: for example, '1234' gives PHONE with '1234'
                // shown, while null gives EMAIL with the masked email shown. A failed username
                // request marks the input as wrong and shows the error.
                val dest = if (info.phoneLast4 != null) State.AuthCodeDest.PHONE else State.AuthCodeDest.EMAIL
                Upd(
                    codeRequested(state, info.customerId, dest).copy(
                        phone = info.phoneLast4,
                        targetedPhoneLast4 = info.phoneLast4,
                        targetedEmail = info.email,
                        email = SignInMapper.maskEmail(info.email),
                    )
                )
            }
            is Try.Failure -> Upd(state.copy(isLoading = false, hasInputError = true), Effects.ShowError(result.error, RequestAuthCodeDeps))
        }
        is Msg.AuthCodePhoneRequestResult -> when (val result = msg.result) {
            is Try.Success -> Upd(codeRequested(state, result.value.customerId, State.AuthCodeDest.PHONE).copy(phone = result.value.phone.takeLast(4)))
            is Try.Failure -> Upd(state.copy(isLoading = false), Effects.ShowError(result.error, AuthCodeRequestResultFailedDeps))
        }
        is Msg.AuthCodeEmailRequestResult -> when (val result = msg.result) {
            is Try.Success -> Upd(codeRequested(state, result.value.customerId, State.AuthCodeDest.EMAIL).copy(email = result.value.email))
            is Try.Failure -> Upd(state.copy(isLoading = false), Effects.ShowError(result.error, AuthCodeRequestResultFailedDeps))
        }
        is Msg.SignInResult -> when (val result = msg.result) {
            is Try.Success -> {
                // On the normal path isLoading stays on through both effects, until
                // CustomerStateResult.
                val user = result.value.user
                val disabledAt = user.disabledAt
                // The screen leaves for the notice or the required information, and comes back on its first page.
                if (disabledAt != null && !state.allowDisabledAccounts) {
                    // The entered code is dropped, so the code page later starts with no code.
                    Upd(state.copy(isLoading = false, shouldShowCodeContainer = false, authCode = null), Effects.NotifyParent(Output.AccountIsDisabled(DisabledCustomer(user.customer, disabledAt))))
                } else if (user.customer.incomplete) {
                    // The profile misses what the shop needs: it is filled in first, then the code signs in with it.
                    val customer = user.customer
                    // Missing fields become empty strings, which the required-information screen
                    // treats as blank and so editable; the phone passes through formatE164 first.
                    val known = RequiredInformationArgs.RequiredInformation(
                        customer.name.firstName.orEmpty(), customer.name.lastName.orEmpty(), customer.phone?.formatE164().orEmpty(), customer.email.orEmpty(),
                    )
                    // authCode and the targets stay, so the InputReceived that follows can sign in
                    // with the same code and the filled fields.
                    Upd(state.copy(isLoading = false, shouldShowCodeContainer = false), Effects.NotifyParent(Output.MissingInformation(RequiredInformationArgs(known))))
                } else {
                    // The session is stored first, so loading the customer's state is an authorized call.
                    Upd(
                        state,
                        setOf<Effekt<Deps, Msg>>(
                            Effects.SendSignedInInfoToAuthManager(result.value.token, toMigrationCustomer(user.customer)),
                            Effects.LoadCustomerState(user.customer.id, state.authCodeDest ?: State.AuthCodeDest.PHONE),
                        )
                    )
                }
            }
            is Try.Failure -> Upd(state.copy(isLoading = false, hasCodeError = true), Effects.ShowError(result.error, HandleSignInResultDeps))
        }
        is Msg.CustomerStateResult -> when (val result = msg.result) {
            is Try.Success -> Upd(state.copy(isLoading = false), Effects.NotifyParent(Output.SignedIn(result.value)))
            is Try.Failure -> Upd(state.copy(isLoading = false), Effects.ShowError(result.error, HandleSignInResultDeps))
        }
        is Msg.InputReceived -> when (val input = msg.input) {
            is Input.RequiredInformationFilled -> signInWithCode(state, input.requiredInformation)
        }
    }
}
