/*
 * Runs the activity-level root as an MVU loop. Messages arrive through the subscription effects
 * (external Inputs, splash outputs, auth state, 503 and 401 notifiers) or as wrapped child
 * outputs. update turns each Msg and the current State into an Upd holding the next State and a
 * set of Effekt values, which emit to child input flows, call AuthManager or drive the Router.
 * Actions that need a signed-in customer are parked in State while the KYC sign-in runs, then
 * replayed as a Msg after a delay. appStartUpConfig stays null until the first app-start input,
 * which is how a first launch is told from a later deep link.
 */
package com.privovik.squire.screens.root

import com.privovik.squire.screens.appt_reviews.main.ApptReviews
import android.os.Parcelable
import androidx.core.util.PatternsCompat
import com.privovik.alerts.AlertEffects
import com.privovik.alerts.AlertShower
import com.privovik.alerts.data.AlertType
import com.privovik.common.Point
import com.privovik.common.formatE164
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.trymonad.Try
import com.privovik.common.utils.AssertionException
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.updOf
import com.privovik.resources.Text
import com.privovik.squire.android.main.AppVariant
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.auth.AuthState
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.features.customers.api.toMigrationCustomer
import com.privovik.squire.data.features.customers.toCustomer
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.data.network.di.providers.Auth401Notifier
import com.privovik.squire.data.network.di.providers.Maintenance503Notifier
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.account.deletion.action.AccountDeletionAction
import com.privovik.squire.screens.appointment_details.AppointmentDetails
import com.privovik.squire.screens.appointment_details.data.AppointmentDetailsArgs
import com.privovik.squire.screens.appointment_list.AppointmentList
import com.privovik.squire.screens.appointment_list.data.AppointmentListArgs
import com.privovik.squire.screens.appointment_lookup.AppointmentLookup
import com.privovik.squire.screens.auth_flow.flow.AuthFlow
import com.privovik.squire.screens.auth_flow.flow.data.AuthFlowArgs
import com.privovik.squire.screens.auth_flow.sign_in.data.SignInArgs
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingFlowArgs
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.MapViewInitializer
import com.privovik.squire.screens.engage_campaign.EngageCampaignDetails
import com.privovik.squire.screens.engage_campaign.data.EngageCampaignDetailsArgs
import com.privovik.squire.screens.home.main_flow.HomeMainFlow
import com.privovik.squire.screens.home.personalapp.disconnect.DisconnectFromBarber
import com.privovik.squire.screens.splash.SplashInput
import com.privovik.squire.screens.splash.SplashInputs
import com.privovik.squire.screens.splash.SplashOutput
import com.privovik.squire.screens.splash.SplashOutputs
import com.privovik.squire.screens.surveys.headless.NpsSurveyHelper
import com.privovik.squire.screens.webview.data.WebViewerArgs
import com.privovik.squire.utils.deeplink.DeepLinkResult
import com.privovik.squire.data.migration.Customer as MigrationCustomer

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize

import logging.Logger
import navigation.Router

/**
 * The [RootFlow] is the entry point of the app on [android.app.Activity] level. It handles the app
 * start and deep links, routes the outputs of the child flows and reacts to auth state changes and
 * global HTTP errors.
 */
object RootFlow {

    /**
     * Shared flow that SubscribeToInputs collects and wraps as Msg.InputReceived; it is built with
     * no replay, so an Input emitted while nothing collects it is not delivered later.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow()

    /**
     * The dependencies used in this mvu flow.
     */
    class Deps @Inject constructor(
        val inputs: Inputs,
        val router: Router,
        val alertShowerInputs: AlertShower.Inputs,
        val errorDelegate: ErrorDelegate,
        val mapViewInitializer: MapViewInitializer,
        val configProvider: ConfigProvider,
        val authManager: AuthManager,
        val homeMainFlowInputs: HomeMainFlow.Inputs,
        val appointmentDetailsInput: AppointmentDetails.Inputs,
        val appointmentListInputs: AppointmentList.Inputs,
        val accountDeletionInputs: AccountDeletionAction.Inputs,
        val splashInputs: SplashInputs,
        val splashOutputs: SplashOutputs,
        val maintenance503Notifier: Maintenance503Notifier,
        // injected, but not kept
        auth: Maintenance503Notifier,
        val auth401Notifier: Auth401Notifier,
        val npsSurveyHelper: NpsSurveyHelper,
        val appointmentsRepository: AppointmentsRepository,
    )

    /**
     * Parcelable, so it can be written to a Bundle and later handed to restore; every field has a
     * default, which is what init starts from.
     */
    @Parcelize
    data class State(
        val processingState: ProcessingState = ProcessingState.Idle,
        val authState: AuthState = AuthState.SignedOut,
        val pendingSignInCallbackMsg: Msg.PendingSignInCallbackMsg? = null,
        val appStartUpConfig: AppStartUpConfig? = null,
    ) : Parcelable {
        /**
         * Null in State means no AppStart input has been handled yet; once set, only the
         * DeepLinkAuthError branch clears it again, which makes the next start count as a first
         * launch.
         */
        sealed interface AppStartUpConfig : Parcelable {
            /**
             * Kept when the first launch came with a deep link that the home flow does not take as
             * an input; SplashRemoved later turns it into navigation.
             */
            @Parcelize
            data class WithDeepLink(val deeplink: DeepLinkResult.DeepLink) : AppStartUpConfig

            /**
             * Set on a first launch without a deep link, or with an appointment or
             * reservation-code deep link that went straight to the home flow.
             */
            @Parcelize
            data object Default : AppStartUpConfig
        }

        /**
         * Tracks the main screen: Loaded and LogoPositionLoaded set Empty, a failed reservation
         * load sets Failed, and a sign-out sets Processing.
         */
        sealed class ProcessingState : Parcelable {
            @Parcelize
            data object Idle : ProcessingState()

            /**
             * The logo position as a common Point, or null when the home sent Loaded or reported a
             * null point.
             */
            @Parcelize
            data class Empty(val firstItemLogoPosition: Point?) : ProcessingState()

            @Parcelize
            data object Processing : ProcessingState()

            /**
             * Holds the throwable from ReservationLoadingFailed, which may itself be null.
             */
            @Parcelize
            data class Failed(val throwable: Throwable?) : ProcessingState()
        }
    }

    /**
     * Every message handleMsg takes: inputs, auth changes, HTTP errors and child outputs come from
     * subscriptions or child screens, while the pending sign-in actions and the booking summary
     * result can also come back from effects.
     */
    sealed class Msg {
        data class InputReceived(val input: Input) : Msg()
        data class AuthStateChanged(val authState: AuthState) : Msg()
        /**
         * Actions that need a KYC customer to sign in first. They are Msg values so requireSignIn
         * can run one at once through handleMsg, and Parcelable so one can wait in State across a
         * save and restore.
         */
        sealed class PendingSignInCallbackMsg : Msg(), Parcelable {
            @Parcelize
            data class BookAfterChoosingLocation(val openSearchLocation: Boolean = false) : PendingSignInCallbackMsg()

            @Parcelize
            data class RebookBookingOrder(val bookingOrder: BookingOrder.Booked) : PendingSignInCallbackMsg()

            @Parcelize
            data class RebookCustomerBooking(val customerBooking: CustomerBookingSummary.CustomerBooking) : PendingSignInCallbackMsg()

            @Parcelize
            data class BookAtSpecificShop(val shop: Shop) : PendingSignInCallbackMsg()

            /**
             * A null summary is passed on as is to AppointmentListArgs.
             */
            @Parcelize
            data class OpenAppointments(val customerBookingSummary: CustomerBookingSummary?) : PendingSignInCallbackMsg()

            @Parcelize
            data class BookAtSpecificShopAndBarber(val shop: Shop, val barber: Barber) : PendingSignInCallbackMsg()

            /**
             * Keeps the shop and promo ids of an engage-campaign claim until the sign-in is done.
             */
            @Parcelize
            data class BookWithDeepLink(
                val deepLink: BookingFlowArgs.DeepLinkWithIds.BookFromDeepLink,
            ) : PendingSignInCallbackMsg()
        }
        /**
         * Result of RefreshBookingSummaryAfterApptUpdated; a failure shows an error alert and a
         * success feeds both the home and the appointment list.
         */
        data class CustomerBookingSummaryAfterApptUpdatedResult(val result: Try<CustomerBookingSummary>) : Msg()

        /**
         * Produced only by the two notifier subscriptions.
         */
        sealed class HttpError : Msg() {
            /**
             * The text is shown as an error alert unchanged.
             */
            data class MaintenanceHttp503Error(val text: Text) : HttpError()
            data object AuthHttp401Error : HttpError()
        }

        /**
         * Each wraps one child screen's output so handleMsg can route it; SplashScreenOutput is
         * produced by SubscribeToSplashOutputs.
         */
        sealed class ChildOutput : Msg() {
            data class HomeMainFlowOutput(val output: HomeMainFlow.Output) : ChildOutput()
            data class SplashScreenOutput(val output: SplashOutput) : ChildOutput()
            data class BookingFlowOutput(val output: BookingFlow.Output) : ChildOutput()
            data class AppointmentDetailsOutput(val output: AppointmentDetails.Output) : ChildOutput()
            data class AppointmentListOutput(val output: AppointmentList.Output) : ChildOutput()
            data class AuthFlowOutput(val output: AuthFlow.Output) : ChildOutput()
            data class DisconnectFromBarberOutput(val output: DisconnectFromBarber.Output) : ChildOutput()
            data class AppointmentLookupOutput(val output: AppointmentLookup.Output) : ChildOutput()
            data class EngageCampaignOutput(val output: EngageCampaignDetails.Output) : ChildOutput()
            data class ApptReviewsOutput(val output: ApptReviews.Output) : ChildOutput()
        }
    }

    /**
     * What callers emit into Inputs to steer the root.
     */
    sealed class Input {
        /**
         * handleAppStart treats the first one of these apart from later ones, based on
         * appStartUpConfig still being null.
         */
        sealed class AppStart : Input() {
            data class DeepLink(val deeplink: DeepLinkResult.DeepLink) : AppStart()
            data object Default : AppStart()
        }
        sealed class OpenBooking : Input() {
            /**
             * Opens the appointment details for this id directly, with no sign-in check.
             */
            data class WithAppointmentId(val appointmentId: String) : OpenBooking()
        }
        /**
         * Opens the booking flow in rebook mode for the given appointment id, also without a
         * sign-in check.
         */
        data class OpenRebookFlow(val appointmentId: String) : Input()
    }

    /**
     * The effects used in this mvu flow.
     */
    object Effects {
        /**
         * Each Send* effect emits its input into the matching child's Inputs flow when run; it is
         * built with action, so it returns no Msg.
         */
        data class SendHomeMainFlowInput(val input: HomeMainFlow.Input) :
            Effekt<Deps, Msg> by Effekt.oneShot<Deps, Msg>().action({ deps, _ -> deps.homeMainFlowInputs.emit(input) })

        data class SendAppointmentDetailsInput(val input: AppointmentDetails.Input) :
            Effekt<Deps, Msg> by Effekt.oneShot<Deps, Msg>().action({ deps, _ -> deps.appointmentDetailsInput.emit(input) })

        data class SendAppointmentsListInput(val input: AppointmentList.Input) :
            Effekt<Deps, Msg> by Effekt.oneShot<Deps, Msg>().action({ deps, _ -> deps.appointmentListInputs.emit(input) })

        data class SendAccountDeletionInput(val input: AccountDeletionAction.Input) :
            Effekt<Deps, Msg> by Effekt.oneShot<Deps, Msg>().action({ deps, _ -> deps.accountDeletionInputs.emit(input) })

        data class SendSplashInput(val input: SplashInput) :
            Effekt<Deps, Msg> by Effekt.oneShot<Deps, Msg>().action({ deps, _ -> deps.splashInputs.emit(input) })

        /**
         * Each subscription collects its source and turns every item into a Msg through dispatch.
         */
        object SubscribeToSplashOutputs : Effekt<Deps, Msg> by Effekt.subscribe<Deps, Msg>({ deps, dispatch ->
            deps.splashOutputs.collect { dispatch.emit(Msg.ChildOutput.SplashScreenOutput(it)) }
        })

        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt.subscribe<Deps, Msg>({ deps, dispatch ->
            deps.inputs.collect { dispatch.emit(Msg.InputReceived(it)) }
        })

        /**
         * Null auth states are dropped, so State.authState keeps its previous value until a
         * non-null one arrives.
         */
        object SubscribeToAuthState : Effekt<Deps, Msg> by Effekt.subscribe<Deps, Msg>({ deps, dispatch ->
            deps.authManager.authStateFlow.filterNotNull().collect { dispatch.emit(Msg.AuthStateChanged(it)) }
        })

        /**
         * Calls reEmitLast on the home's input flow; used for SplashOutput.RetryContentLoad.
         */
        object ReEmitHomeMainFlowInput :
            Effekt<Deps, Msg> by Effekt.oneShot<Deps, Msg>().action({ deps, _ -> deps.homeMainFlowInputs.reEmitLast() })

        object SubscribeToMaintenanceHttp503Errors : Effekt<Deps, Msg> by Effekt.subscribe<Deps, Msg>({ deps, dispatch ->
            deps.maintenance503Notifier.errors.collect { dispatch.emit(Msg.HttpError.MaintenanceHttp503Error(it)) }
        })

        /**
         * Every 401 event becomes the same AuthHttp401Error; the event's own value is not used.
         */
        object SubscribeToAuthHttp401Errors : Effekt<Deps, Msg> by Effekt.subscribe<Deps, Msg>({ deps, dispatch ->
            deps.auth401Notifier.events.collect { dispatch.emit(Msg.HttpError.AuthHttp401Error) }
        })

        object SendAuthManagerSignOut :
            Effekt<Deps, Msg> by Effekt.oneShot<Deps, Msg>().action({ deps, _ -> deps.authManager.signOut() })

        /**
         * Used when AuthFlow asks for a local sign-out, while SendAuthManagerSignOut serves the
         * home's sign-out and the barber-disconnected outputs.
         */
        object SendAuthManagerSignOutLocally :
            Effekt<Deps, Msg> by Effekt.oneShot<Deps, Msg>().action({ deps, _ -> deps.authManager.signOutLocally() })

        object SendAuthManagerHandleHttp401 :
            Effekt<Deps, Msg> by Effekt.oneShot<Deps, Msg>().action({ deps, _ -> deps.authManager.handle401() })

        /**
         * Sent after an appointment lookup, with the found customer turned into a migration
         * customer.
         */
        data class SendAuthManagerOnKyc(val reservationCode: String, val user: MigrationCustomer) :
            Effekt<Deps, Msg> by Effekt.oneShot<Deps, Msg>().action({ deps, _ -> deps.authManager.onKyc(reservationCode, user) })

        /**
         * Sent after a booking with the first item's confirmation code, and after a sign-in with
         * the last booking's code.
         */
        data class SendAuthManagerUpdateReservationCode(val reservationCode: String) :
            Effekt<Deps, Msg> by Effekt.oneShot<Deps, Msg>().action({ deps, _ -> deps.authManager.updateReservationCode(reservationCode) })

        /**
         * Built with result instead of action, so the refresh's Try comes back through handleMsg
         * as CustomerBookingSummaryAfterApptUpdatedResult.
         */
        object RefreshBookingSummaryAfterApptUpdated : Effekt<Deps, Msg> by Effekt.oneShot<Deps, Msg>().result({ deps, _ ->
            Msg.CustomerBookingSummaryAfterApptUpdatedResult(deps.appointmentsRepository.refreshCustomerBookingSummary())
        })

        /**
         * delayInMS defaults to 0, which exits at once; the sign-in success uses 600 ms.
         */
        data class ExitAfterDelay(val delayInMS: Long = 0L) : Effekt<Deps, Msg> by Effekt.oneShot<Deps, Msg>().action({ deps, _ ->
            delay(delayInMS)
            deps.router.exit()
        })

        /** Hands back the action asked for before the KYC sign-in, once the auth screens have closed. */
        data class EmitPendingSignInMsgAfterDelay(val msg: Msg.PendingSignInCallbackMsg, val delayInMS: Long) :
            Effekt<Deps, Msg> by Effekt.oneShot<Deps, Msg>().result({ _, _ ->
                delay(delayInMS)
                // Returning the msg as the result sends it back into handleMsg's
                // PendingSignInCallbackMsg branch.
                msg
            })

        /**
         * A customer who signed in while the app runs has their appointments counted for the NPS
         * survey once the auth screens have closed (the exit would take a survey shown before it),
         * as the home's load counts them at the start.
         */
        data class EvaluateNpsSurveyAfterDelay(val summary: CustomerBookingSummary, val delayInMS: Long) :
            Effekt<Deps, Msg> by Effekt.oneShot<Deps, Msg>().action({ deps, _ ->
                delay(delayInMS)
                // Runs the home flow's survey evaluation with this flow's NPS helper and the
                // summary from the sign-in.
                HomeMainFlow.Effects.evaluateNpsSurvey(deps.npsSurveyHelper, summary)
            })

        /**
         * Run on SplashRemoved, so the map view is set up only after the splash is gone.
         */
        object InitMapView :
            Effekt<Deps, Msg> by Effekt.oneShot<Deps, Msg>().action({ deps, _ -> deps.mapViewInitializer.initialize() })

        object NotifyNpsHelperSplashScreenRemoved :
            Effekt<Deps, Msg> by Effekt.oneShot<Deps, Msg>().action({ deps, _ -> deps.npsSurveyHelper.onSplashScreenRemoved() })

        /**
         * Flow form of SubscribeToAuthState: the same null filter, but mapped instead of
         * collected, for a caller that takes a Flow<Msg>.
         */
        fun subscribeToAuthState(deps: Deps): Flow<Msg> = deps.authManager
            .authStateFlow
            .filterNotNull()
            .map { Msg.AuthStateChanged(it) }
        /**
         * Flow form of SubscribeToAuthHttp401Errors, with every event mapped to the same Msg.
         */
        fun subscribeToAuthHttp401Errors(deps: Deps): Flow<Msg> = deps.auth401Notifier.events
            .map { Msg.HttpError.AuthHttp401Error }

        /**
         * Suspending forms of the Send* effects that call the same targets directly with the given
         * deps.
         */
        suspend fun sendHomeMainFlowInput(
            deps: Deps,
            input: HomeMainFlow.Input
        ) = deps.homeMainFlowInputs.emit(input)
        suspend fun sendSplashInput(
            deps: Deps,
            input: SplashInput
        ) = deps.splashInputs.emit(input)
        suspend fun sendAuthManagerSignOut(deps: Deps) = deps.authManager.signOut()
        suspend fun sendAuthManagerSignOutLocally(deps: Deps) = deps.authManager.signOutLocally()
        suspend fun sendAuthManagerUpdateReservationCode(deps: Deps, code: String) = deps
            .authManager
            .updateReservationCode(code)
    }

    /** What the flow listens to while it lives: its inputs, the splash, the auth state and the HTTP errors. */
    private val subscriptions: Set<Effekt<Deps, Msg>> = setOf(
        Effects.SubscribeToInputs,
        Effects.SubscribeToSplashOutputs,
        Effects.SubscribeToAuthState,
        Effects.SubscribeToMaintenanceHttp503Errors,
        Effects.SubscribeToAuthHttp401Errors,
    )

    /**
     * A new flow opens the home screen under it (the barber home's flow in the personal app); the
     * app start then tells the home what to show.
     */
    fun init(): Upd<State, Msg, Deps> = Upd(
        State(),
        subscriptions + NavigationEffects.NewRoot<Deps, Msg>(if (AppVariant.isPersonalApp) Screens.Home.barberHomeMainFlow() else Screens.Home.homeMainFlow()) { router },
    )

    /** A restored flow keeps its saved state and subscribes again. */
    fun restore(state: State): Upd<State, Msg, Deps> = Upd(state, subscriptions)

    /**
     * Delegates to handleMsg, which requireSignIn also calls to run an action at once.
     */
    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = handleMsg(msg, state)

    /**
     * Reads only msg and state and returns the next state with its effects; a branch that must do
     * nothing returns the state with an empty effect set.
     */
    fun handleMsg(msg: Msg, state: State): Upd<State, Msg, Deps> =
        when (msg) {
            is Msg.InputReceived -> {
                // Input.AppStart goes to handleAppStart; the other inputs navigate straight away,
                // whatever the auth or start-up state.
                when (val input = msg.input) {
                    is Input.AppStart -> handleAppStart(state, input)
                    is Input.OpenBooking -> when (input) {
                        is Input.OpenBooking.WithAppointmentId -> {
                            val screen = Screens.Root.appointmentDetails(AppointmentDetailsArgs.AppointmentId(input.appointmentId))
                            updOf(state, NavigationEffects.NavigateTo<Deps, Msg>(screen, true) { router })
                        }
                    }
                    is Input.OpenRebookFlow -> {
                        val screen = Screens.BookingV3.flow(BookingFlowArgs.DeepLinkWithIds.Rebook(input.appointmentId))
                        updOf(state, NavigationEffects.NavigateTo<Deps, Msg>(screen, true) { router })
                    }
                }
            }
            is Msg.ChildOutput -> {
                when (val msgFromChild: Msg.ChildOutput = msg) {
                    is Msg.ChildOutput.AppointmentListOutput -> {
                        when (val listOutput = msgFromChild.output) {
                            is AppointmentList.Output.BookingSelected -> {
                                val customerBooking = listOutput.customerBooking
                                // A booking with a sale order opens by that order id, otherwise by
                                // its primary entry id; for example saleOrderId null and entry id
                                // 42 give AppointmentId(42).
                                val args = when (val saleOrderId = customerBooking.primaryEntry.saleOrderId) {
                                    null -> AppointmentDetailsArgs.AppointmentId(customerBooking.primaryEntry.id)
                                    else -> AppointmentDetailsArgs.SaleOrderId(saleOrderId)
                                }
                                val screen = Screens.Root.appointmentDetails(args)
                                updOf(state, NavigationEffects.NavigateTo<Deps, Msg>(screen, true) { router })
                            }
                            is AppointmentList.Output.OnBookNewAppointment -> {
                                // Goes through the sign-in gate like the home's booking outputs,
                                // with the search location not opened.
                                state.requireSignIn(msg = Msg.PendingSignInCallbackMsg.BookAfterChoosingLocation(false))
                            }
                        }
                    }
                    is Msg.ChildOutput.HomeMainFlowOutput -> {
                        // Booking and rebook outputs are not acted on directly: requireSignIn
                        // either runs them at once or, in KYC, parks them and shows the sign-in.
                        when (val homeMainMsg = msgFromChild.output) {
                            is HomeMainFlow.Output.BookAfterChoosingLocation -> {
                                state.requireSignIn(Msg.PendingSignInCallbackMsg.BookAfterChoosingLocation(homeMainMsg.openSearchLocation))
                            }
                            is HomeMainFlow.Output.Rebook -> {
                                state.requireSignIn(Msg.PendingSignInCallbackMsg.RebookCustomerBooking(homeMainMsg.customerBooking))
                            }
                            is HomeMainFlow.Output.BookAtSpecificShop -> {
                                state.requireSignIn(Msg.PendingSignInCallbackMsg.BookAtSpecificShop(homeMainMsg.shop))
                            }
                            is HomeMainFlow.Output.BookAtSpecificShopAndBarber -> {
                                state.requireSignIn(Msg.PendingSignInCallbackMsg.BookAtSpecificShopAndBarber(homeMainMsg.shop, homeMainMsg.barber))
                            }
                            is HomeMainFlow.Output.Loaded -> {
                                // A full load sets Empty with no logo position, and the account
                                // deletion and splash flows are both told the main screen loaded.
                                Upd(
                                    state.copy(processingState = State.ProcessingState.Empty(null)),
                                    setOf(
                                        Effects.SendAccountDeletionInput(AccountDeletionAction.Input.MainScreenLoadSuccessfully),
                                        Effects.SendSplashInput(SplashInput.MainScreenLoadSuccessfully),
                                    ),
                                )
                            }
                            is HomeMainFlow.Output.LocationsLoaded -> {
                                // Loaded locations also count as a successful main-screen load,
                                // but processingState is left as it is.
                                Upd(
                                    state,
                                    setOf(
                                        Effects.SendAccountDeletionInput(AccountDeletionAction.Input.MainScreenLoadSuccessfully),
                                        Effects.SendSplashInput(SplashInput.MainScreenLoadSuccessfully),
                                    ),
                                )
                            }
                            is HomeMainFlow.Output.LogoPositionLoaded -> {
                                // Rebuilds the reported position as a common Point from its x and
                                // y; a null point gives Empty(null).
                                Upd(
                                    state.copy(processingState = State.ProcessingState.Empty(homeMainMsg.point?.let { Point(it.x, it.y) })),
                                    setOf(
                                        Effects.SendAccountDeletionInput(AccountDeletionAction.Input.MainScreenLoadSuccessfully),
                                        Effects.SendSplashInput(SplashInput.MainScreenLoadSuccessfully),
                                    ),
                                )
                            }
                            is HomeMainFlow.Output.Navigation.OpenAppointment -> {
                                // Same rule as for the list: a sale order id wins over the
                                // appointment id.
                                val args = when (val saleOrderId = homeMainMsg.appointment.saleOrderId) {
                                    null -> AppointmentDetailsArgs.AppointmentId(homeMainMsg.appointment.id)
                                    else -> AppointmentDetailsArgs.SaleOrderId(saleOrderId)
                                }
                                val screen = Screens.Root.appointmentDetails(args)
                                updOf(state, NavigationEffects.NavigateTo<Deps, Msg>(screen, true) { router })
                            }
                            is HomeMainFlow.Output.Navigation.OpenAppointments -> {
                                // Opening the appointments is refused while signed out; in KYC it
                                // waits for the sign-in, and in any other state requireSignIn
                                // opens the list at once.
                                if (state.authState is AuthState.SignedOut) {
                                    Logger.report(AssertionException("Asked to do something that needs to be signed in, but we are signed out"))
                                    Upd(state, emptySet())
                                } else {
                                    state.requireSignIn(Msg.PendingSignInCallbackMsg.OpenAppointments(homeMainMsg.customerBookingSummary))
                                }
                            }
                            is HomeMainFlow.Output.Navigation.OpenCreditCards -> {
                                updOf(state, NavigationEffects.NavigateTo<Deps, Msg>(Screens.Account.paymentCardsFlow(), false) { router })
                            }
                            is HomeMainFlow.Output.Navigation.OpenLookUpAppointment -> {
                                updOf(state, NavigationEffects.NavigateTo<Deps, Msg>(Screens.Root.appointmentLookup(), false) { router })
                            }
                            is HomeMainFlow.Output.Navigation.OpenProfile -> {
                                updOf(state, NavigationEffects.NavigateTo<Deps, Msg>(Screens.Account.flow(), false) { router })
                            }
                            is HomeMainFlow.Output.Navigation.OpenSignInWithKyc -> {
                                // Has an effect only in KYC; otherwise showSignInFlowInKyc reports
                                // an assertion and changes nothing.
                                showSignInFlowInKyc(state)
                            }
                            is HomeMainFlow.Output.Navigation.OpenSignUpOrSignInChooser -> {
                                // Opens the auth flow with default args, not tied to a KYC
                                // customer.
                                val screen = Screens.Auth.authFlow(AuthFlowArgs.Default)
                                updOf(state, NavigationEffects.NavigateTo<Deps, Msg>(screen, false) { router })
                            }
                            is HomeMainFlow.Output.Navigation.OpenWebView -> {
                                // The title is shown as plain text rather than a resource.
                                val screen = Screens.Root.webViewer(
                                    WebViewerArgs(Text.PlainText(homeMainMsg.title), homeMainMsg.link),
                                )
                                updOf(state, NavigationEffects.NavigateTo<Deps, Msg>(screen, false) { router })
                            }
                            is HomeMainFlow.Output.Navigation.SignOut -> {
                                // Sign-out marks the state as processing, signs out through
                                // AuthManager and resets the home's location filter to a new
                                // LocationFilter.
                                Upd(
                                    state.copy(processingState = State.ProcessingState.Processing),
                                    setOf(
                                        Effects.SendAuthManagerSignOut,
                                        Effects.SendHomeMainFlowInput(HomeMainFlow.Input.SetLocationFilter(LocationFilter())),
                                    ),
                                )
                            }
                            is HomeMainFlow.Output.ReservationLoadingFailed -> {
                                // Both the account deletion action and the splash learn of the
                                // failure; only the splash also gets the throwable.
                                Upd(
                                    state.copy(processingState = State.ProcessingState.Failed(homeMainMsg.throwable)),
                                    setOf(
                                        Effects.SendAccountDeletionInput(AccountDeletionAction.Input.MainScreenLoadFailed),
                                        Effects.SendSplashInput(SplashInput.MainScreenLoadFailed(homeMainMsg.throwable)),
                                    ),
                                )
                            }
                            is HomeMainFlow.Output.Navigation.DisconnectFromBarber -> {
                                updOf(state, NavigationEffects.NavigateTo<Deps, Msg>(Screens.Root.disconnectFromBarber(), false) { router })
                            }
                            is HomeMainFlow.Output.BarberWasDisconnected -> signOutAndRefresh(state = state)
                            is HomeMainFlow.Output.DeepLinkAuthError -> {
                                // Clearing appStartUpConfig first makes handleAppStart see a first
                                // launch, so a failed deep-link auth falls back to a default
                                // launch: the config becomes Default and the home gets
                                // StartDefaultLaunch.
                                handleAppStart(state.copy(appStartUpConfig = null), Input.AppStart.Default)
                            }
                        }
                    }
                    is Msg.ChildOutput.SplashScreenOutput -> {
                        when (msgFromChild.output) {
                            is SplashOutput.RetryContentLoad -> {
                                // Retry sends the home its last input again rather than a new one.
                                updOf(state, Effects.ReEmitHomeMainFlowInput)
                            }
                            is SplashOutput.SplashRemoved -> {
                                // After the splash goes, the map view is set up and the NPS helper
                                // notified; a deep link held back at launch only now becomes
                                // navigation, and is dropped when getNavigationEffectFromDeepLink
                                // gives null.
                                val effects = mutableSetOf<Effekt<Deps, Msg>>(Effects.InitMapView, Effects.NotifyNpsHelperSplashScreenRemoved).apply {
                                    if (state.appStartUpConfig is State.AppStartUpConfig.WithDeepLink) {
                                        // The is-check above smart-casts the val property, so
                                        // deeplink is read without an explicit cast.
                                        val deepLink = state.appStartUpConfig.deeplink
                                        getNavigationEffectFromDeepLink(state, deepLink)?.let { add(it) }
                                    }
                                }
                                Upd(state, effects)
                            }
                        }
                    }
                    is Msg.ChildOutput.BookingFlowOutput -> {
                        when (val bookingOutput = msgFromChild.output) {
                            is BookingFlow.Output.AppointmentBooked -> {
                                // The booking's first appointment item must be a BookedItem: an
                                // empty list throws NoSuchElementException and another item type
                                // throws ClassCastException, both out of update.
                                val reservationCode = (bookingOutput.booking.apptItems.first() as BookingOrder.ApptItem.BookedItem).confirmationCode
                                Upd(
                                    state,
                                    setOf(
                                        Effects.SendAuthManagerUpdateReservationCode(reservationCode),
                                        Effects.SendHomeMainFlowInput(HomeMainFlow.Input.AppointmentBooked(bookingOutput.booking)),
                                    ),
                                )
                            }
                            is BookingFlow.Output.AppointmentAddedToWaitingList -> Upd(state, emptySet())
                            is BookingFlow.Output.BookingFlowCancelled -> {
                                updOf(state, NavigationEffects.Exit<Deps, Msg> { router })
                            }
                            is BookingFlow.Output.AppointmentRescheduled -> {
                                // A finished reschedule closes the booking flow and sends Refresh
                                // to both the home and the appointment details inputs.
                                Upd(
                                    state,
                                    setOf(
                                        NavigationEffects.Exit<Deps, Msg> { router },
                                        Effects.SendHomeMainFlowInput(HomeMainFlow.Input.Refresh),
                                        Effects.SendAppointmentDetailsInput(AppointmentDetails.Input.Refresh),
                                    ),
                                )
                            }
                            is BookingFlow.Output.LocationsFilteredChanged -> {
                                // Forwards the booking flow's filter and locations to the home.
                                updOf(state, Effects.SendHomeMainFlowInput(HomeMainFlow.Input.LocationsFilteredChanged(bookingOutput.filter, bookingOutput.locations)))
                            }
                            is BookingFlow.Output.BookingFlowCompletedAndClosed -> Upd(
                                state,
                                setOf(
                                    Effects.SendHomeMainFlowInput(HomeMainFlow.Input.BookingFlowCompleted),
                                    NavigationEffects.Exit<Deps, Msg> { router },
                                ),
                            )
                            is BookingFlow.Output.BookingFlowCompletedAndClosedAndSignIn -> {
                                // Like BookingFlowCompletedAndClosed, plus a phone-verification
                                // sign-in for the KYC user; outside KYC the customer is null and
                                // only an assertion is reported.
                                val effects = mutableSetOf<Effekt<Deps, Msg>>(
                                    Effects.SendHomeMainFlowInput(HomeMainFlow.Input.BookingFlowCompleted),
                                    NavigationEffects.Exit<Deps, Msg> { router },
                                ).apply {
                                    // toCustomer turns the KYC user into a Customer for the id and
                                    // phone checks.
                                    val customer = (state.authState as? AuthState.Kyc)?.user?.toCustomer()
                                    getSignInFlowWithPhoneForCustomerEffect(customer)?.also { add(it) }
                                }
                                Upd(state, effects)
                            }
                            is BookingFlow.Output.BookingFlowCompletedAndClosedAndSignInWithWaitList -> {
                                val effects = mutableSetOf<Effekt<Deps, Msg>>(
                                    Effects.SendHomeMainFlowInput(HomeMainFlow.Input.BookingFlowCompleted),
                                    NavigationEffects.Exit<Deps, Msg> { router },
                                ).apply {
                                    // Here the customer comes from the booking output, not from
                                    // the auth state.
                                    getSignInFlowWithPhoneForCustomerEffect(bookingOutput.customer)?.also { add(it) }
                                }
                                Upd(state, effects)
                            }
                            is BookingFlow.Output.BookingFlowWasShown -> Upd(state, emptySet())
                        }
                    }
                    is Msg.ChildOutput.AppointmentDetailsOutput -> {
                        when (val apptMsg = msgFromChild.output) {
                            is AppointmentDetails.Output.AppointmentCancelled -> {
                                // Cancel and reschedule both reload the booking summary, and the
                                // result returns as CustomerBookingSummaryAfterApptUpdatedResult.
                                updOf(state, Effects.RefreshBookingSummaryAfterApptUpdated)
                            }
                            is AppointmentDetails.Output.AppointmentRescheduled -> {
                                updOf(state, Effects.RefreshBookingSummaryAfterApptUpdated)
                            }
                            is AppointmentDetails.Output.Rebook -> {
                                // Same first-item rule as for booked outputs; the set holds the
                                // exit from the details screen followed by the booking flow in
                                // rebook mode, in insertion order.
                                val appointmentId = (apptMsg.bookingOrder.apptItems.first() as BookingOrder.ApptItem.BookedItem).appointmentId
                                val screen = Screens.BookingV3.flow(BookingFlowArgs.DeepLinkWithIds.Rebook(appointmentId))
                                Upd(
                                    state,
                                    setOf(
                                        NavigationEffects.Exit<Deps, Msg> { router },
                                        NavigationEffects.NavigateTo<Deps, Msg>(screen, true) { router },
                                    ),
                                )
                            }
                            is AppointmentDetails.Output.SignIn -> {
                                showSignInFlowInKyc(state)
                            }
                            is AppointmentDetails.Output.Reschedule -> {
                                // The reschedule gets the whole booking order, not just an id.
                                val screen = Screens.BookingV3.flow(BookingFlowArgs.Reschedule(apptMsg.bookingOrder))
                                val reschedule = NavigationEffects.NavigateTo<Deps, Msg>(screen, false) { router }
                                Upd(state, setOf(reschedule))
                            }
                        }
                    }
                    is Msg.ChildOutput.AuthFlowOutput -> {
                        when (val authMsg = msgFromChild.output) {
                            is AuthFlow.Output.SignOutLocally -> updOf(state, Effects.SendAuthManagerSignOutLocally)
                            is AuthFlow.Output.Success -> {
                                // LinkedHashSet keeps insertion order, and equal effects collapse
                                // into one, so each effect added here differs in its data.
                                val effects = LinkedHashSet<Effekt<Deps, Msg>>()
                                val summary = authMsg.customerBookingSummary
                                // Only a non-empty confirmation code of the last booking updates
                                // the reservation code; null and empty are skipped.
                                val reservationCode = summary.lastBooked?.primaryEntry?.confirmationCode
                                if (!reservationCode.isNullOrEmpty()) {
                                    effects.add(Effects.SendAuthManagerUpdateReservationCode(reservationCode))
                                }
                                effects.add(Effects.SendHomeMainFlowInput(HomeMainFlow.Input.CustomerBookingSummaryUpdated(summary)))
                                effects.add(Effects.SendHomeMainFlowInput(HomeMainFlow.Input.ScrollToTop))
                                // Timeline from this message: the auth screens exit at 600 ms, and
                                // at 1500 ms, 900 ms after the exit, the parked action and the NPS
                                // evaluation run.
                                effects.add(Effects.ExitAfterDelay(600L))
                                // The action that asked for the sign-in runs once they have closed.
                                state.pendingSignInCallbackMsg?.let { effects.add(Effects.EmitPendingSignInMsgAfterDelay(it, 1500L)) }
                                effects.add(Effects.EvaluateNpsSurveyAfterDelay(summary, 1500L))
                                // The parked action is cleared in the same update that schedules
                                // it, so a second success finds nothing to run.
                                Upd(state.copy(pendingSignInCallbackMsg = null), effects)
                            }
                            is AuthFlow.Output.CancelFLow -> {
                                // Cancelling leaves the parked action in State; only a later
                                // requireSignIn in KYC replaces it, or a success clears it.
                                updOf(state, NavigationEffects.Exit<Deps, Msg> { router })
                            }
                        }
                    }
                    is Msg.ChildOutput.AppointmentLookupOutput -> {
                        when (val lookupMsg = msgFromChild.output) {
                            is AppointmentLookup.Output.BookingFound -> {
                                // The last booked entry must exist and carry a customer; if either
                                // is missing, an assertion is reported and nothing changes.
                                val appointment = lookupMsg.customerBookingSummary.lastBooked?.primaryEntry
                                if (appointment == null) {
                                    Logger.report(AssertionException("Null appt after lookup $lookupMsg"))
                                    Upd(state, emptySet())
                                } else {
                                    appointment.customer?.let { customer ->
                                        // Waiting list entries may come without a reservation code, a fixed code is used then
                                        val reservationCode = appointment.confirmationCode.ifEmpty {
                                            Logger.error("Waiting list reservation codes must be connected")
                                            "9YCX6P"
                                        }
                                        // AuthManager.onKyc gets the reservation code and the
                                        // customer as a migration customer, the home gets the
                                        // found summary, and the lookup screen closes.
                                        val sendAuthManagerOnKyc = Effects.SendAuthManagerOnKyc(reservationCode, toMigrationCustomer(customer))
                                        Upd(
                                            state,
                                            setOf(
                                                sendAuthManagerOnKyc,
                                                Effects.SendHomeMainFlowInput(HomeMainFlow.Input.CustomerBookingSummaryUpdated(lookupMsg.customerBookingSummary)),
                                                NavigationEffects.Exit<Deps, Msg> { router },
                                            ),
                                        )
                                    } ?: run {
                                        Logger.report(AssertionException("Customer must not be null"))
                                        Upd(state, emptySet())
                                    }
                                }
                            }
                        }
                    }
                    is Msg.ChildOutput.DisconnectFromBarberOutput -> {
                        // Same handling as the home's BarberWasDisconnected: sign out and refresh.
                        when (msgFromChild.output) {
                            is DisconnectFromBarber.Output.BarberWasDisconnected -> signOutAndRefresh(state = state)
                        }
                    }
                    is Msg.ChildOutput.EngageCampaignOutput -> {
                        when (val engageCampaignMsg = msgFromChild.output) {
                            is EngageCampaignDetails.Output.OnClaimPromo -> {
                                // The promo claim is rebuilt as a booking deep link and, like the
                                // other bookings, passes through requireSignIn.
                                val deepLink = BookingFlowArgs.DeepLinkWithIds.BookFromDeepLink(engageCampaignMsg.shopId, engageCampaignMsg.promoId)
                                state.requireSignIn(msg = Msg.PendingSignInCallbackMsg.BookWithDeepLink(deepLink))
                            }
                        }
                    }
                    // A submitted rating shows on the appointment's details when they are open.
                    is Msg.ChildOutput.ApptReviewsOutput -> updOf(state, Effects.SendAppointmentDetailsInput(AppointmentDetails.Input.Refresh))
                }
            }

            is Msg.AuthStateChanged -> {
                // Only records the auth state; it sends nothing and leaves any parked action in
                // place.
                val newState = state.copy(authState = msg.authState)
                Upd(newState, emptySet())
            }
            is Msg.HttpError -> {
                when (val httpError: Msg.HttpError = msg) {
                    is Msg.HttpError.MaintenanceHttp503Error -> {
                        // Shows the 503 text as an error alert through the alert shower's inputs.
                        val alertEffect = AlertEffects.ShowAlert<Deps, Msg>(httpError.text, AlertType.Error) { alertShowerInputs }
                        updOf(state, alertEffect)
                    }
                    is Msg.HttpError.AuthHttp401Error -> updOf(state, Effects.SendAuthManagerHandleHttp401)
                }
            }
            is Msg.PendingSignInCallbackMsg -> {
                // Runs a parked or direct action, reached from requireSignIn outside KYC or from
                // EmitPendingSignInMsgAfterDelay after a sign-in.
                when (val callbackMsg: Msg.PendingSignInCallbackMsg = msg) {
                    is Msg.PendingSignInCallbackMsg.BookAfterChoosingLocation -> state.showBookingFlow(BookingFlowArgs.Default(callbackMsg.openSearchLocation))
                    is Msg.PendingSignInCallbackMsg.RebookBookingOrder -> {
                        // The order's first item must be a BookedItem, as in the other rebook
                        // paths.
                        val appointmentId = (callbackMsg.bookingOrder.apptItems.first() as BookingOrder.ApptItem.BookedItem).appointmentId
                        state.showBookingFlow(BookingFlowArgs.DeepLinkWithIds.Rebook(appointmentId))
                    }
                    is Msg.PendingSignInCallbackMsg.RebookCustomerBooking -> state.showBookingFlow(BookingFlowArgs.DeepLinkWithIds.Rebook(callbackMsg.customerBooking.primaryEntry.id))
                    is Msg.PendingSignInCallbackMsg.BookAtSpecificShop -> {
                        // A brand override link that matches the whole web URL pattern opens in
                        // the browser instead of booking; null or any other value, such as a bare
                        // route or id, books at the shop.
                        val routeOrId = callbackMsg.shop.brandOverrideLink
                        if (routeOrId != null && PatternsCompat.WEB_URL.matcher(routeOrId).matches()) {
                            updOf(state, NavigationEffects.NavigateTo<Deps, Msg>(Screens.Root.browser(routeOrId), true) { router })
                        } else {
                            state.showBookingFlow(BookingFlowArgs.LocationSelected(callbackMsg.shop))
                        }
                    }
                    is Msg.PendingSignInCallbackMsg.BookAtSpecificShopAndBarber -> {
                        // Same browser rule as for a single shop; otherwise the booking starts
                        // with both shop and barber preset.
                        val routeOrId = callbackMsg.shop.brandOverrideLink
                        if (routeOrId != null && PatternsCompat.WEB_URL.matcher(routeOrId).matches()) {
                            updOf(state, NavigationEffects.NavigateTo<Deps, Msg>(Screens.Root.browser(routeOrId), true) { router })
                        } else {
                            state.showBookingFlow(BookingFlowArgs.LocationAndBarberSelected(callbackMsg.shop, callbackMsg.barber))
                        }
                    }
                    is Msg.PendingSignInCallbackMsg.OpenAppointments -> {
                        val args = AppointmentListArgs(callbackMsg.customerBookingSummary)
                        val screen = Screens.Root.appointmentsList(args)
                        val openAppointmentsEffect = NavigationEffects.NavigateTo<Deps, Msg>(screen, true) { router }
                        updOf(state, openAppointmentsEffect)
                    }
                    is Msg.PendingSignInCallbackMsg.BookWithDeepLink -> {
                        val deepLink = callbackMsg.deepLink
                        val screen = Screens.BookingV3.flow(
                            BookingFlowArgs.DeepLinkWithIds.BookFromDeepLink(deepLink.shopId, deepLink.promoId),
                        )
                        Upd(state, setOf(NavigationEffects.NavigateTo<Deps, Msg>(screen, true) { router }))
                    }
                }
            }
            is Msg.CustomerBookingSummaryAfterApptUpdatedResult -> {
                when (val result = msg.result) {
                    is Try.Failure -> {
                        // The failure's error goes to the alert shower together with the error
                        // delegate.
                        updOf(state, AlertEffects.ShowError<Deps, Msg>(result.error) { alertShowerInputs to errorDelegate })
                    }
                    is Try.Success -> {
                        // Both the home and the appointment list get the fresh summary.
                        Upd(
                            state,
                            setOf(
                                Effects.SendHomeMainFlowInput(HomeMainFlow.Input.CustomerBookingSummaryUpdated(result.value)),
                                Effects.SendAppointmentsListInput(AppointmentList.Input.CustomerBookingSummaryUpdated(result.value)),
                            ),
                        )
                    }
                }
            }
        }

    /**
     * Picks the start-up handling from whether appStartUpConfig is still null. For example, a
     * first launch with an appointment link sends the home DeepLinkInput.AppointmentId and stores
     * Default, while the same link later opens the details and refreshes the home.
     */
    private fun handleAppStart(
        state: State,
        input: Input.AppStart,
    ): Upd<State, Msg, Deps> {
        val isFirstLaunch = state.appStartUpConfig == null
        return when (input) {
            is Input.AppStart.DeepLink -> {
                when {
                    isFirstLaunch -> {
                        val deepLink = input.deeplink
                        // At first launch only appointment and reservation-code links go to the
                        // home as deep-link inputs; every other link starts a default launch and
                        // is navigated to once the splash is removed.
                        val innerInput = when (deepLink) {
                            is DeepLinkResult.DeepLink.Appointment -> HomeMainFlow.Input.DeepLinkInput.AppointmentId(deepLink.appointmentId)
                            is DeepLinkResult.DeepLink.ReservationCode -> HomeMainFlow.Input.DeepLinkInput.ReservationCode(deepLink.code)
                            is DeepLinkResult.DeepLink.WebView,
                            is DeepLinkResult.DeepLink.EngageCampaign,
                            is DeepLinkResult.DeepLink.BookAtBrand,
                            is DeepLinkResult.DeepLink.BookAtShop,
                            is DeepLinkResult.DeepLink.RebookAppointment,
                            is DeepLinkResult.DeepLink.BookWithPromo,
                            -> HomeMainFlow.Input.StartDefaultLaunch
                        }
                        // The when compares with the StartDefaultLaunch object: a default launch
                        // stores the link in WithDeepLink, while a deep-link input stores Default
                        // because the home already has the link.
                        val appStartUpConfig = when (innerInput) {
                            HomeMainFlow.Input.StartDefaultLaunch -> State.AppStartUpConfig.WithDeepLink(deepLink)
                            else -> State.AppStartUpConfig.Default
                        }
                        updOf(state.copy(appStartUpConfig = appStartUpConfig), Effects.SendHomeMainFlowInput(innerInput))
                    }
                    else -> when (val deepLink = input.deeplink) {
                        is DeepLinkResult.DeepLink.Appointment -> {
                            // After start-up an appointment link opens its details directly and
                            // also refreshes the home.
                            val appointmentDetailsEffect = NavigationEffects.NavigateTo<Deps, Msg>(
                                Screens.Root.appointmentDetails(AppointmentDetailsArgs.AppointmentId(deepLink.appointmentId)),
                                true,
                            ) { router }
                            val requestDataUpdateEffect = Effects.SendHomeMainFlowInput(HomeMainFlow.Input.Refresh)
                            Upd(state, setOf(appointmentDetailsEffect, requestDataUpdateEffect))
                        }
                        is DeepLinkResult.DeepLink.ReservationCode -> {
                            // A reservation code still goes through the home, as it does at first
                            // launch.
                            val effect = Effects.SendHomeMainFlowInput(HomeMainFlow.Input.DeepLinkInput.ReservationCode(deepLink.code))
                            updOf(state, effect)
                        }
                        is DeepLinkResult.DeepLink.WebView,
                        is DeepLinkResult.DeepLink.EngageCampaign,
                        is DeepLinkResult.DeepLink.BookAtShop,
                        is DeepLinkResult.DeepLink.BookWithPromo,
                        is DeepLinkResult.DeepLink.RebookAppointment,
                        is DeepLinkResult.DeepLink.BookAtBrand,
                        -> {
                            // Other links navigate at once; a null effect, such as a rebook link
                            // while not signed in, leaves the effect set empty.
                            val navigationEffect = getNavigationEffectFromDeepLink(state, deepLink)
                            Upd(state, setOfNotNull(navigationEffect))
                        }
                    }
                }
            }
            is Input.AppStart.Default -> {
                // A repeated default start does nothing, so the first start's config and home
                // input are not sent again.
                if (isFirstLaunch) {
                    updOf(
                        state.copy(appStartUpConfig = State.AppStartUpConfig.Default),
                        Effects.SendHomeMainFlowInput(HomeMainFlow.Input.StartDefaultLaunch),
                    )
                } else {
                    Upd(state, emptySet())
                }
            }
        }
    }

    /**
     * Every booking-flow start from a pending sign-in action goes through here.
     */
    private fun State.showBookingFlow(bookingFlowArgs: BookingFlowArgs): Upd<State, Msg, Deps> =
        updOf(
            this,
            NavigationEffects.NavigateTo<Deps, Msg>(Screens.BookingV3.flow(bookingFlowArgs), true) { router },
        )

    /**
     * Used for both barber-disconnected outputs; unlike the home's SignOut branch, it refreshes
     * the home instead of resetting its location filter.
     */
    private fun signOutAndRefresh(state: State): Upd<State, Msg, Deps> = Upd(
        state.copy(processingState = State.ProcessingState.Processing),
        setOf(Effects.SendAuthManagerSignOut, Effects.SendHomeMainFlowInput(HomeMainFlow.Input.Refresh)),
    )

    /**
     * The gate for actions that need a signed-in customer: in KYC the action is parked and the KYC
     * sign-in shown, and in every other auth state it runs at once through handleMsg. For example,
     * SignedOut with BookAtSpecificShop goes straight to the booking flow or the browser.
     */
    private fun State.requireSignIn(msg: Msg.PendingSignInCallbackMsg): Upd<State, Msg, Deps> =
        when (authState) {
            is AuthState.Kyc -> {
                // Only this function sets pendingSignInCallbackMsg; a successful sign-in hands it
                // back and clears it.
                val state = copy(pendingSignInCallbackMsg = msg)
                // showSignInFlowInKyc gets the updated copy, so the parked action stays in the
                // returned state.
                showSignInFlowInKyc(state)
            }
            else -> {
                // The recursion stops here, because none of handleMsg's PendingSignInCallbackMsg
                // branches calls requireSignIn.
                handleMsg(msg, state = this)
            }
        }

    /**
     * Returns null, after reporting an assertion, when there is no customer, the id is empty, or
     * the phone is missing or formats to an empty E.164 string; otherwise it returns navigation to
     * a phone-verification KYC auth flow.
     */
    private fun getSignInFlowWithPhoneForCustomerEffect(customer: Customer?): NavigationEffects.NavigateTo<Deps, Msg>? =
        when {
            // With a null phone the ?. call yields null, which isNullOrEmpty also treats as empty.
            customer == null || customer.id.isEmpty() || customer.phone?.formatE164().isNullOrEmpty() -> {
                Logger.report(AssertionException("Asked to sign in at the end of the booking flow, but customer id or phone is empty"))
                null
            }
            else -> {
                val args = AuthFlowArgs.Kyc(SignInArgs.Kyc(toMigrationCustomer(customer), SignInArgs.Kyc.KycType.VERIFY_PHONE))
                val screen = Screens.Auth.authFlow(args)
                NavigationEffects.NavigateTo<Deps, Msg>(screen, false) { router }
            }
        }

    /**
     * Opens the auth flow with CHOOSE_AUTH for the KYC user; any other auth state reports an
     * assertion and returns the state unchanged.
     */
    private fun showSignInFlowInKyc(state: State): Upd<State, Msg, Deps> {
        val kycState = state.authState
        return when {
            kycState !is AuthState.Kyc -> {
                Logger.report(AssertionException("Asked to show sign in from KYC, but we are not in KYC"))
                Upd(state, emptySet())
            }
            else -> {
                val kycArgs = SignInArgs.Kyc(kycState.user, SignInArgs.Kyc.KycType.CHOOSE_AUTH)
                val screen = Screens.Auth.authFlow(AuthFlowArgs.Kyc(kycArgs))
                updOf(state, NavigationEffects.NavigateTo<Deps, Msg>(screen, false) { router })
            }
        }
    }

    /**
     * Serves both the splash-removal path and deep links after start-up; appointment and
     * reservation-code links give null because the home takes those as inputs.
     */
    fun getNavigationEffectFromDeepLink(state: State, deepLink: DeepLinkResult.DeepLink): NavigationEffects.NavigateTo<Deps, Msg>? =
        when (deepLink) {
            is DeepLinkResult.DeepLink.BookWithPromo -> {
                val screen = Screens.BookingV3.flow(BookingFlowArgs.DeepLinkWithIds.BookFromDeepLink(deepLink.shopId, deepLink.promoId))
                NavigationEffects.NavigateTo<Deps, Msg>(screen, true) { router }
            }
            is DeepLinkResult.DeepLink.RebookAppointment -> {
                // A rebook link needs a SignedIn state; in KYC or signed out it gives null and
                // nothing opens.
                if (state.authState !is AuthState.SignedIn) null
                else {
                    val screen = Screens.BookingV3.flow(BookingFlowArgs.DeepLinkWithIds.Rebook(deepLink.appointmentId))
                    val rebookFromDeepLink = NavigationEffects.NavigateTo<Deps, Msg>(screen, true) { router }
                    rebookFromDeepLink
                }
            }
            is DeepLinkResult.DeepLink.WebView -> {
                val screen = Screens.Root.webViewer(WebViewerArgs(url = deepLink.link))
                val navigationEffect = NavigationEffects.NavigateTo<Deps, Msg>(screen, true) { router }
                navigationEffect
            }
            is DeepLinkResult.DeepLink.EngageCampaign -> {
                val screen = Screens.EngageCampaign.engageCampaignModal(EngageCampaignDetailsArgs(deepLink.campaignId, deepLink.campaignType))
                NavigationEffects.NavigateTo<Deps, Msg>(screen, false) { router }
            }
            is DeepLinkResult.DeepLink.BookAtShop -> {
                val screen = Screens.BookingV3.flow(
                    BookingFlowArgs.DeepLinkWithIds.BookFromDeepLink(deepLink.shopRouteOrId, barberRouteOrId = deepLink.barberRouteOrId),
                )
                NavigationEffects.NavigateTo<Deps, Msg>(screen, true) { router }
            }
            is DeepLinkResult.DeepLink.BookAtBrand -> {
                // A brand link opens the default booking flow with the brand preset.
                val screen = Screens.BookingV3.flow(BookingFlowArgs.Default(brandRouteOrId = deepLink.brandRouteOrId))
                NavigationEffects.NavigateTo<Deps, Msg>(screen, true) { router }
            }

            is DeepLinkResult.DeepLink.Appointment,
            is DeepLinkResult.DeepLink.ReservationCode,
            -> null
        }
}
