/*
 * Defines an auth home screen for a message-driven loop: its saved state, the messages it handles,
 * the outputs it reports to a parent, and the effects that do the work. Effects receive the
 * injected Deps, call Google sign-in, the sign-in and appointments repositories or the auth
 * manager, and, where they produce anything, wrap the result in a Msg. The Google path runs
 * through four effects: starting sign-in, mapping activity results to accounts, exchanging an ID
 * token for SignInInfo, and loading the customer's booking summary. Outputs reach the parent only
 * through NotifyParent.
 */
package com.privovik.squire.screens.auth_flow.auth_home

import navigation.Router
import android.os.Parcelable
import android.os.SystemClock
import com.privovik.alerts.AlertShower
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.CanBeThrottledByTimestamp
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.android.main.ActivityResultProvider
import com.privovik.squire.data.GoogleSignInService
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squire.data.features.customers.DisabledCustomer
import com.privovik.squire.data.features.sign_in.SignInInfo
import com.privovik.squire.data.features.sign_in.SignInV3Repository
import com.privovik.squire.data.features.users.UsersRepository
import com.privovik.squire.data.migration.Customer
import com.privovik.squire.data.network.error.ErrorDelegate
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize

object AuthHome {
    /**
     * Holds the collaborators injected by constructor; each effect below reads what it needs from
     * this one object.
     */
    class Deps @Inject constructor(
        val alertShowerInputs: AlertShower.Inputs,
        val errorDelegate: ErrorDelegate,
        val router: Router,
        val parentListener: ParentListener,
        val configProvider: ConfigProvider,
        val googleSignInService: GoogleSignInService,
        val activityResult: ActivityResultProvider,
        val signInV3Repository: SignInV3Repository,
        val usersRepository: UsersRepository,
        val authManager: AuthManager,
        val appointmentsRepository: AppointmentsRepository,
    )

    @Parcelize
    data class State(
        val allowAccountRestoration: Boolean,
        val isProcessing: Boolean = false,
        val shouldShowGooglePlay: Boolean,
    ) : Parcelable

    sealed class Msg {
        sealed class ViewClicked : Msg() {
            /**
             * The timestamp defaults to elapsedRealtime(), a monotonic clock since boot, and is
             * taken when the message object is built, not when it is handled.
             */
            data class SignUp(override val createdAt: Long = SystemClock.elapsedRealtime()) :
                ViewClicked(), CanBeThrottledByTimestamp

            data class SignIn(override val createdAt: Long = SystemClock.elapsedRealtime()) :
                ViewClicked(), CanBeThrottledByTimestamp

            data class SignInWithGoogle(override val createdAt: Long = SystemClock.elapsedRealtime()) :
                ViewClicked(), CanBeThrottledByTimestamp
        }

        data class Close(override val createdAt: Long = SystemClock.elapsedRealtime()) :
            Msg(), CanBeThrottledByTimestamp

        /**
         * Wrapping the result in Try lets a failed sign-in arrive as an ordinary message instead
         * of an exception.
         */
        data class SignInWithGoogleIdTokenResult(val result: Try<SignInInfo>) : Msg()

        /**
         * The SignInInfo travels with the booking summary, so whoever handles this message still
         * has the token and user from the earlier sign-in.
         */
        data class CustomerStateResult(
            val result: Try<CustomerBookingSummary>,
            val signInInfo: SignInInfo,
        ) : Msg()

        /**
         * Both a failure and a null account are possible, so handlers must check the Try and then
         * the value inside it.
         */
        data class GoogleSignInActivityResult(
            val result: Try<GoogleSignInAccount?>,
        ) : Msg()
    }

    sealed class Output {
        data object SignInClicked : Output()
        data object SignUpClicked : Output()

        data class AccountIsDisabled(val disabledCustomer: DisabledCustomer) : Output()

        data class SignedInWithGoogle(
            val customerBookingSummary: CustomerBookingSummary,
        ) : Output()
    }

    /**
     * Declared as a fun interface so a parent can pass a lambda.
     */
    fun interface ParentListener {
        fun onOutput(output: Output)
    }

    object Effects {
        /**
         * Turns every activity result emitted by resultsAlias into one GoogleSignInActivityResult,
         * keeping the flow alive when reading one result throws.
         */
        object SubscribeToActivityResult : Effekt<Deps, Msg> by Effekt.builder().msgFlow(
            { deps ->
                deps.activityResult.resultsAlias.map {
                    // A failure while reading the sign-in result is passed on as Try.Failure
                    val result = try {
                        Msg.GoogleSignInActivityResult(
                            result = Try.Success(
                                deps.googleSignInService.getSignedInAccount(
                                    activityResult = it,
                                )
                            ),
                        )
                    } catch (ex: Exception) {
                        Msg.GoogleSignInActivityResult(Try.Failure(ex))
                    }

                    result
                }
            }
        )

        /**
         * Emits no message itself; the chosen account comes back later through the activity result
         * flow above.
         */
        object StartSignInWithGoogle : Effekt<Deps, Msg> by Effekt.sideEffect(
            { deps ->
                deps.googleSignInService.startSignIn()
            }
        )

        /**
         * As a data class, both fields take part in equals and hashCode; only googleIdToken is
         * sent to the repository.
         */
        data class SignInWithGoogleIdToken(
            val googleIdToken: String,
            val allowAccountRestoration: Boolean,
        ) : Effekt<Deps, Msg> by Effekt.producing(
            { deps ->
                Msg.SignInWithGoogleIdTokenResult(
                    result = deps.signInV3Repository.signInWithGoogleIdToken(
                        idToken = googleIdToken,
                    )
                )
            }
        )

        /**
         * Looks up the booking summary by the customer id nested in signInInfo.user.customer and
         * echoes signInInfo back in the result.
         */
        data class LoadCustomerState(
            val signInInfo: SignInInfo,
        ) : Effekt<Deps, Msg> by Effekt.producing(
            { deps ->
                Msg.CustomerStateResult(
                    result = deps.appointmentsRepository.getCustomerBookingSummary(
                        customerId = signInInfo.user.customer.id
                    ),
                    signInInfo = signInInfo,
                )
            }
        )

        /**
         * Fire-and-forget, so nothing returns to the loop; the token, customer and reservation
         * code are handed to the auth manager as given.
         */
        data class SendSignedInInfoToAuthManager(
            val token: String,
            val user: Customer,
            val reservationCode: String,
        ) : Effekt<Deps, Msg> by Effekt.builder().fireAndForget(
            { deps ->
                deps.authManager.onSignedIn(
                    token = token,
                    customer = user,
                    reservationCode = reservationCode,
                )
            }
        )

        /**
         * Delivers the output to the parent listener as a side effect and produces no message.
         */
        data class NotifyParent(
            val output: Output,
        ) : Effekt<Deps, Msg> by Effekt.sideEffect(
            { deps ->
                deps.parentListener.onOutput(output)
            }
        )
    }
}
