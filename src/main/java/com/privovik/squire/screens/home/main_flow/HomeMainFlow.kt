/*
 * The home screen's update loop is built from these types: the parent pushes Input values into
 * Inputs.flow, and effects turn those values, customer updates and auth-state changes into Msg
 * values. Effects call repositories through Deps and report back either as a Msg or as an Output
 * sent to the ParentListener. getMainScreen picks the root screen from the booking summary and the
 * app type, and connectForPersonalApp switches the state to a connected personal app. On launch,
 * CheckAuthStateAndLaunchFirstScreen reads the auth state, a "launched" preference flag and the
 * install referrer. ControlAppIconChanges swaps the launcher icon whenever no activity is showing.
 */
package com.privovik.squire.screens.home.main_flow

import android.content.ComponentName
import android.content.Intent
import androidx.core.content.edit
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.common.toothpick.InjectableBoolean
import com.privovik.common.trymonad.getOrNull
import com.privovik.features.referrer.GooglePlayReferrerResult
import com.privovik.mvu.v2.DispatchersHolder
import com.privovik.squire.data.auth.AuthState
import com.privovik.squire.data.features.barbers.BarbersRepository
import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import com.privovik.squire.screens.home.locations.HomeLocations
import com.privovik.squire.screens.home.personalapp.PersonalBarberAppHelper
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import com.privovik.squire.utils.deeplink.DeepLinkHelper
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import android.graphics.Point
import java.time.LocalDate
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.trymonad.Try
import com.privovik.features.permissions.Permissions
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.data.features.appointments.Appointment
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.screens.home.appointments.HomeAppointments
import com.privovik.squire.screens.home.appointments.data.HomeAppointmentsArgs
import com.privovik.squire.screens.home.personalapp.barber.HomeBarber
import com.privovik.squire.screens.home.personalapp.barber.HomeBarberArgs
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessional
import com.privovik.squire.screens.home.personalapp.welcome.HomeWelcomeBarber
import logging.BookingLogger
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router
import navigation.Screen

/**
 * Groups the home flow's types, the root-screen choice and its effects; the object itself holds no
 * state.
 */
object HomeMainFlow {

    /**
     * The parent's channel into the home screen; the last input is kept, so it can be sent again.
     */
    class Inputs(
        val appointmentSuccessfulEvents: Flow<String> = emptyFlow(),
    ) {
        /**
         * replay = 1 keeps the last input for reEmitLast and for collectors that subscribe late.
         * extraBufferCapacity = 16 lets up to 16 more inputs queue for a slow collector before
         * emit suspends.
         */
        val flow = MutableSharedFlow<Input>(replay = 1, extraBufferCapacity = 16)

        /**
         * Suspends only when a collector lags behind by more than the replay slot plus the 16
         * extra slots.
         */
        suspend fun emit(input: Input) = flow.emit(input)

        suspend fun reEmitLast() {
            // replayCache holds at most one value here. Before the first emit it is empty and
            // nothing is sent; otherwise the same input is pushed again, so running collectors
            // handle it a second time.
            flow.replayCache.singleOrNull()?.let { flow.emit(it) }
        }
    }

    /**
     * Receives the home flow's Output values; Deps carries the instance the effects report to.
     */
    interface ParentListener {
        fun onHomeMainFlowOutput(output: Output)
    }

    /**
     * Which app this is: the flagship and branded apps, or the personal app with the barber it is
     * connected to (null while not connected).
     */
    data class State(
        val appTypeInfo: AppTypeInfo,
        val authState: AuthState? = null,
        val buttonsState: ButtonState? = null,
        val customerInfo: CustomerInfo? = null,
        val scrollToTop: Event<ParcelableUnit>? = null,
        val isCheckedIn: Boolean = false,
    ) {
        sealed class AppTypeInfo {
            object FlagshipAndBrandedAppsInfo : AppTypeInfo()
            data class PersonalAppInfo(val config: PersonalAppConfig?) : AppTypeInfo()
        }

        enum class ButtonState { Menu, SignInOrSignUp, SignIn, SignUp }

        data class CustomerInfo(val name: Name, val avatarUrl: String?)
    }

    /**
     * Values the parent emits through Inputs; SubscribeToInputs wraps each one in
     * Msg.InputReceived.
     */
    sealed class Input {
        sealed class DeepLinkInput : Input() {
            data class ReservationCode(val code: String) : DeepLinkInput()
            data class AppointmentId(val id: String) : DeepLinkInput()
        }
        data class AppointmentBooked(val booking: BookingOrder.Booked) : Input()
        object BookingFlowCompleted : Input()
        data class LocationsFilteredChanged(val filter: LocationFilter, val items: List<Shop>) : Input()
        object StartDefaultLaunch : Input()
        object ScrollToTop : Input()
        object Refresh : Input()
        data class CustomerBookingSummaryUpdated(val summary: CustomerBookingSummary) : Input()
        data class SetLocationFilter(val filter: LocationFilter) : Input()
    }

    /**
     * Reports to the parent. The Navigation subtypes ask the parent to open a screen, sign out or
     * disconnect from the barber.
     */
    sealed class Output {
        object DeepLinkAuthError : Output()
        object Loaded : Output()
        object LocationsLoaded : Output()
        object BarberWasDisconnected : Output()
        data class LogoPositionLoaded(val point: Point?) : Output()
        data class ReservationLoadingFailed(val throwable: Throwable) : Output()
        data class BookAfterChoosingLocation(val openSearchLocation: Boolean = false) : Output()
        data class BookAtSpecificShop(val shop: Shop) : Output()
        data class BookAtSpecificShopAndBarber(val shop: Shop, val barber: Barber) : Output()
        data class Rebook(val customerBooking: CustomerBookingSummary.CustomerBooking) : Output()

        sealed class Navigation : Output() {
            data class OpenAppointment(val appointment: Appointment.Booked) : Navigation()
            data class OpenAppointments(val customerBookingSummary: CustomerBookingSummary?) : Navigation()
            data class OpenWebView(val link: String, val title: String) : Navigation()
            object OpenCreditCards : Navigation()
            object OpenLookUpAppointment : Navigation()
            object OpenProfile : Navigation()
            object OpenSignInWithKyc : Navigation()
            object OpenSignUpOrSignInChooser : Navigation()
            object SignOut : Navigation()
            object DisconnectFromBarber : Navigation()
        }
    }

    /**
     * Messages the update loop handles; some are built by the effects below, and ChildOutput
     * carries what child screens report.
     */
    sealed interface Msg {
        data class OpenAppointment(val appointmentId: String) : Msg
        data class OpenRootScreen(val personalApp: PersonalAppConfig?) : Msg
        object RefreshCustomer : Msg
        data class CustomerUpdated(val customer: Customer?) : Msg
        data class CustomerManuallyRefreshed(val result: Try<Customer>) : Msg
        data class InputReceived(val input: Input) : Msg
        data class AuthStateChanged(val authState: AuthState) : Msg
        object ScrollToTop : Msg
        object DeeplinkAuthError : Msg
        data class ReservationLoaded(
            val summary: CustomerBookingSummary,
            val config: PersonalAppConfig?,
            val confirmationCode: String?,
        ) : Msg
        data class AppointmentLoadingFailed(val error: Throwable) : Msg
        data class OpenReservation(val code: String) : Msg
        /**
         * A plain class, not an object, so each click is a new instance and no two clicks compare
         * equal; the same holds for the other parameterless click classes.
         */
        class OnAppointmentsClicked : Msg
        class OnCreditCardsClicked : Msg
        class OnSupportClicked : Msg
        class OnProfileClicked : Msg
        object OnDisconnectClicked : Msg
        data class OnOpenWebViewClicked(val title: String, val url: String) : Msg
        class OnSignInOrSignUpClicked : Msg
        class OnSignOutClicked : Msg

        sealed interface ChildOutput : Msg {
            data class HomeAppointmentsOutput(val output: HomeAppointments.Output) : ChildOutput
            data class HomeLocationsOutput(val output: HomeLocations.Output) : ChildOutput
            data class HomeBarberOutput(val output: HomeBarber.Output) : ChildOutput
            data class HomeWelcomeBarberOutput(val output: HomeWelcomeBarber.Output) : ChildOutput
            data class SearchForProfessionalOutput(val output: SearchForProfessional.Output) : ChildOutput
            data class PermissionsOutput(val output: Permissions.Output) : ChildOutput
        }
    }

    /**
     * The screen the home shows: the appointments when the customer has a booking, the shops
     * otherwise; the personal app shows its barber, or the welcome screen until one is connected.
     */
    fun getMainScreen(summary: CustomerBookingSummary?, appTypeInfo: State.AppTypeInfo): Screen = when (appTypeInfo) {
        is State.AppTypeInfo.FlagshipAndBrandedAppsInfo -> when (summary?.lastBooked) {
            // Applies both when summary is null and when it has no last booking; for example, a
            // flagship app with a null summary shows homeLocations.
            null -> Screens.Home.homeLocations()
            else -> Screens.Home.homeAppointments(HomeAppointmentsArgs(summary))
        }
        is State.AppTypeInfo.PersonalAppInfo -> when (appTypeInfo.config) {
            // A personal app with no stored config has no connected barber yet.
            null -> Screens.PersonalApp.welcome()
            else -> Screens.PersonalApp.home(HomeBarberArgs())
        }
    }

    /**
     * Connects the personal app to the barber of [config]: it is stored, and the barber's home
     * becomes the root.
     */
    fun connectForPersonalApp(state: State, config: PersonalAppConfig): Upd<State, Msg, Deps> {
        // Only the app type changes; the auth, button, customer and check-in fields are kept.
        val newState = state.copy(appTypeInfo = State.AppTypeInfo.PersonalAppInfo(config))
        // getMainScreen receives a null summary, but the new config is non-null, so the new root
        // is always the personal app's barber home.
        return Upd(
            newState,
            setOf(
                Effects.SavePersonalAppConfig(config),
                NavigationEffects.NewRoot(getMainScreen(null, newState.appTypeInfo)) { router },
            )
        )
    }

    /**
     * Built by injection; the effects reach every repository, router and listener through this
     * object, and router is what NewRoot navigates with.
     */
    class Deps @Inject internal constructor(
        @IsPersonalApp val isPersonalApp: InjectableBoolean,
        internal val router: Router,
        @FlowNavigation internal val flowRouter: Router,
        internal val inputs: Inputs,
        internal val parentListener: ParentListener,
        internal val errorDelegate: com.privovik.squire.data.network.error.ErrorDelegate,
        internal val alertInputs: com.privovik.alerts.AlertShower.Inputs,
        internal val appointmentsRepository: com.privovik.squire.data.features.appointments.AppointmentsRepository,
        internal val analyticsService: com.privovik.common.analytics.AnalyticsService,
        internal val currentCustomerRepository: com.privovik.squire.data.features.customers.CurrentCustomerV3Repository,
        internal val customersRepository: com.privovik.squire.data.features.customers.CustomersRepository,
        internal val currentPersonalAppRepository: com.privovik.squire.data.repositories.CurrentPersonalAppRepository,
        internal val inAppReviewHelper: com.privovik.squire.screens.review.data.InAppReviewHelper,
        internal val npsSurveyHelper: com.privovik.squire.screens.surveys.headless.NpsSurveyHelper,
        internal val authManager: com.privovik.squire.data.auth.AuthManager,
        internal val googlePlayReferrerService: com.privovik.features.referrer.GooglePlayReferrerService,
        internal val sharedPreferences: android.content.SharedPreferences,
        internal val homeLocationsInputs: HomeLocations.Inputs,
        internal val emailCreator: com.privovik.common.external.EmailCreator,
        internal val configProvider: com.privovik.common.remoteconfig.ConfigProvider,
        internal val context: android.content.Context,
        internal val currentActivityWatcher: CurrentActivityWatcher,
        internal val barbersRepository: BarbersRepository,
        internal val deepLinkHelper: com.privovik.squire.utils.deeplink.DeepLinkHelper,
        internal val dispatchersHolder: DispatchersHolder
    )

    object Effects {
        // Because Inputs.flow replays one value, a fresh subscription first receives the most
        // recent input before any new ones.
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt({ deps -> deps.inputs.flow.map { Msg.InputReceived(it) } })

        // Each emitted customer, null included, becomes a CustomerUpdated message.
        object SubscribeToCustomerUpdates : Effekt<Deps, Msg> by Effekt({ deps ->
            deps.currentCustomerRepository.customerFlow.map { Msg.CustomerUpdated(it) }
        })

        // Null auth states are dropped, so AuthStateChanged always carries a state.
        object SubscribeToAuthState : Effekt<Deps, Msg> by Effekt({ deps ->
            deps.authManager.authStateFlow.filterNotNull().map { Msg.AuthStateChanged(it) }
        })

        object RefreshCustomer : Effekt<Deps, Msg> by Effekt({ deps -> deps.refreshCustomer() })

        object NotifyBookingFlowCompleted : Effekt<Deps, Msg> by Effekt({ deps -> deps.notifyBookingFlowCompleted() })

        object OpenSupport : Effekt<Deps, Msg> by Effekt({ deps -> deps.openSupport() })

        // openAppointmentId only feeds the flag: for example, LoadReservation("ABC",
        // openAppointmentId = "42") calls loadReservation with isDeeplink true, just as
        // openAfterLoading = true would.
        data class LoadReservation(
            val code: String,
            val openAfterLoading: Boolean = false,
            val openAppointmentId: String? = null,
        ) : Effekt<Deps, Msg> by Effekt({ deps ->
            loadReservation(deps, code, null, openAfterLoading || openAppointmentId != null)
        })

        data class LoadAndOpenAppointment(val id: String) : Effekt<Deps, Msg> by Effekt({ deps -> deps.loadAndOpenAppointment(id) })

        data class SendHomeLocationsInput(val input: HomeLocations.Input) :
            Effekt<Deps, Msg> by Effekt({ deps -> deps.sendHomeLocationsInput(input) })

        data class NotifyParent(val output: Output, val interval: Long = 0) :
            Effekt<Deps, Msg> by Effekt({ deps -> deps.notifyParent(interval, output) })

        data class SendAuthManagerOnKyc(val appointment: Appointment.Booked) :
            Effekt<Deps, Msg> by Effekt({ deps -> deps.sendAuthManagerOnKyc(appointment) })

        data class SavePersonalAppConfig(val config: PersonalAppConfig) :
            Effekt<Deps, Msg> by Effekt({ deps -> deps.savePersonalAppConfig(config) })

        /**
         * Loads the booking summary of a reservation; [isDeeplink] asks to open the appointment
         * of that code once loaded.
         */
        suspend fun loadReservation(deps: Deps, id: String?, shopId: String?, isDeeplink: Boolean): Msg =
            when (val result = deps.appointmentsRepository.getBookingByConfirmationCode(id.orEmpty())) {
                is Try.Success -> {
                    // The owner is the customer of the last booking's primary entry. A null
                    // anywhere in that chain leaves owner null and turns off the ownership check
                    // below.
                    val owner = result.value.lastBooked?.primaryEntry?.customer?.id
                    // Non-null only in the SignedIn state; Kyc and SignedOut yield null, which
                    // also turns off the check.
                    val signedIn = (deps.authManager.authState as? AuthState.SignedIn)?.user?.id
                    // As with an appointment link, a signed-in customer opens only their own booking.
                    if (isDeeplink && owner != null && signedIn != null && owner != signedIn) {
                        // Reached only for a deep link when both ids are known and differ, for
                        // example owner "A" and signed-in user "B". If either id is null, the
                        // code's summary is used.
                        Msg.DeeplinkAuthError
                    } else when (
                        // A code's summary holds that booking alone: the signed-in customer's home
                        // is rebuilt from all of their bookings, the code's among them.
                        val loaded = if (isDeeplink && signedIn != null && owner == signedIn) {
                            // A second repository call: if it fails, AppointmentLoadingFailed is
                            // returned even though the code lookup succeeded.
                            deps.appointmentsRepository.getCustomerBookingSummary(signedIn)
                        } else result
                    ) {
                        is Try.Success -> Msg.ReservationLoaded(
                            summary = loaded.value.also { evaluateNpsSurvey(deps.npsSurveyHelper, it) },
                            config = deps.currentPersonalAppRepository.currentConfig(),
                            confirmationCode = id.takeIf { isDeeplink },
                        )
                        is Try.Failure -> Msg.AppointmentLoadingFailed(loaded.error)
                    }
                }
                is Try.Failure -> Msg.AppointmentLoadingFailed(result.error)
            }

        /**
         * The NPS survey counts the customer's past appointments; the last booked day stands apart
         * from them, and counts once it is over.
         */
        fun evaluateNpsSurvey(npsSurveyHelper: com.privovik.squire.screens.surveys.headless.NpsSurveyHelper, summary: CustomerBookingSummary) {
            // For example, two past bookings with 1 and 2 entries plus a last booking dated
            // yesterday with 1 entry give a count of 4. The count is of entries, not bookings; a
            // last booking dated today adds nothing.
            val past = summary.pastBookings + listOfNotNull(summary.lastBooked?.takeIf { it.day < LocalDate.now() })
            npsSurveyHelper.run {
                // Runs in the helper's scope, so sessionState is the helper's own state, copied
                // with the new count.
                evaluateSurveyRequest(sessionState.copy(newAppointmentsCounts = past.sumOf { it.entries.size }))
            }
        }

        // Produces the first message after launch: a root-screen message, an appointment to open,
        // or the result of loading a reservation.
        val CheckAuthStateAndLaunchFirstScreen: Effekt<Deps, Msg> = Effekt { deps ->
            when (val state = deps.authManager.authState) {
                is AuthState.SignedOut -> {
                    // Only the key's presence is checked; its stored value never matters.
                    if (deps.sharedPreferences.contains("launched")) {
                        openRootScreen(deps)
                    } else {
                        // Written before the referrer lookup, so the referrer is read on one
                        // launch per install even if that lookup fails. The core-ktx edit applies
                        // asynchronously by default.
                        deps.sharedPreferences.edit {
                            putBoolean("launched", true)
                        }
                        // Every branch ends in a Msg: errors and a missing referrer fall back to
                        // the root screen.
                        when (val value = deps.googlePlayReferrerService.getInstallReferrer()) {
                            is GooglePlayReferrerResult.Error -> {
                                BookingLogger.d("referrer error", value.error)
                                openRootScreen(deps)
                            }
                            is GooglePlayReferrerResult.NoReferrer -> openRootScreen(deps)
                            is GooglePlayReferrerResult.WithReferrer -> {
                                // The utm content becomes the appointment id to open; a null or
                                // blank value falls back to the root screen.
                                value.utmFields.content?.takeIf { it.isNotBlank() }?.let {
                                    Msg.OpenAppointment(appointmentId = it)
                                } ?: openRootScreen(deps)
                            }
                        }
                    }
                }

                is AuthState.Kyc -> openScreenFor(
                    deps = deps,
                    reservationCode = state.reservationCode,
                    doesNeedToHaveAccountDuplicate = false,
                )
                is AuthState.SignedIn -> {
                    // A signed-in user without a reservation code goes to the root screen; with
                    // one, the customer's own summary (by id) holds every booking made since.
                    if (state.reservationCode.isBlank()) {
                        openRootScreen(deps)
                    } else {
                        // Calls openScreenFor with the user's id, not the reservation code, in the
                        // code-lookup position.
                        openScreenFor(
                            deps = deps,
                            reservationCode = state.user.id,
                            doesNeedToHaveAccountDuplicate = false,
                        )
                    }
                }
            }
        }

        /**
         * Loads the reservation of [reservationCode]: its summary picks the main screen.
         */
        suspend fun openScreenFor(
            deps: Deps,
            reservationCode: String,
            doesNeedToHaveAccountDuplicate: Boolean,
        ): Msg = loadReservation(deps, reservationCode, null, false)

        // Config of the personal app, or null when this is not a personal app build
        fun personalAppConfig(
            isPersonalApp: Boolean,
            currentPersonalAppRepository: CurrentPersonalAppRepository,
            deepLinkHelper: DeepLinkHelper,
        ): PersonalAppConfig.SimplePersonalAppConfig? {
            // For a build that is not a personal app, the repository is never read.
            if (!isPersonalApp) return null
            return currentPersonalAppRepository.currentConfig()
        }

        // Every root-screen message built in these effects comes from here, so the personal-app
        // check lives in one place.
        private fun openRootScreen(deps: Deps): Msg.OpenRootScreen {
            return Msg.OpenRootScreen(
                personalAppConfig(
                    deps.isPersonalApp.value,
                    deps.currentPersonalAppRepository,
                    deps.deepLinkHelper,
                ),
            )
        }

        // Runs for as long as the effect is collected, reacting to changes in the current
        // activity.
        val ControlAppIconChanges: Effekt<Deps, Msg> = Effekt { deps ->
            deps.currentActivityWatcher.currentActivityFlow
                // Signals each moment when no activity is shown
                .mapNotNull {
                    // Emits Unit each time the current activity becomes null and drops every
                    // non-null activity.
                    if (it == null) Unit else null
                }
                .collectLatest {
                    // collectLatest cancels the previous block when a new signal arrives, but
                    // NonCancellable lets an icon switch already running finish on the IO
                    // dispatcher.
                    withContext(deps.dispatchersHolder.io + NonCancellable) {
                        val currentConfig = deps
                            .currentPersonalAppRepository
                            .currentConfig()
                        // The barber id serves as the slug that names the icon.
                        val barberSlug = currentConfig?.barberId
                        // The barber's first name, fetched from the repository; a failed fetch or
                        // missing name gives null.
                        val barberIconName = currentConfig
                            ?.let {
                                deps.barbersRepository
                                    .getBarber(barberId = it.barberId)
                                    .getOrNull()
                                    ?.name
                                    ?.firstName
                            }
                        val packageManager = deps.context.packageManager
                        val packageName = deps.context.packageName

                        // Dashes become underscores and the result is lowercased, for example
                        // "John-Doe" becomes "john_doe".
                        val slug = barberSlug?.replace(
                            oldChar = '-',
                            newChar = '_',
                        )?.lowercase()

                        val iconName = barberIconName

                        // Disabling all prefixed icons
                        val activityInfos = packageManager.queryIntentActivities(
                            Intent().setPackage(packageName),
                            0,
                        )

                        // Each activity returned for this package whose class name starts with the
                        // icon prefix is disabled, so only the icon enabled below remains.
                        activityInfos.map {
                            it.activityInfo.name
                        }.forEach {
                            if (it.startsWith(PersonalBarberAppHelper.iconPrefix)) {
                                // After this loop, the slug's icon is tried first. If enableIcon
                                // returns false, the uppercased first letter of the name is tried,
                                // for example "mike" gives "M". If that also fails, or the name is
                                // null or empty, the generic "PersonalApp" icon is enabled.
                                PersonalBarberAppHelper.setComponentState(
                                    pm = packageManager,
                                    componentName = ComponentName(packageName, it),
                                    enabled = false,
                                )
                            }
                        }

                        // Enabling the icon matching the barber's slug
                        if (slug == null || !PersonalBarberAppHelper.enableIcon(packageManager, slug)) {
                            // Falling back to the icon for the first letter of the barber's icon name
                            if (iconName.isNullOrEmpty() ||
                                !PersonalBarberAppHelper.enableIcon(
                                    packageManager,
                                    iconName.first().uppercase(),
                                )
                            ) {
                                // Falling back to the generic personal app icon
                                PersonalBarberAppHelper.enableIcon(packageManager, "PersonalApp")
                            }
                        }
                    }
                }
        }
    }
}
