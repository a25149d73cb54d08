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
import logging.BookingLogger
import navigation.Router

internal class HomeMainFlow {

    internal data class Inputs(
        val appointmentSuccessfulEvents: Flow<String>,
    )

    internal sealed interface Msg {
        data class OpenAppointment(val appointmentId: String) : Msg
        data class OpenRootScreen(val personalApp: PersonalAppConfig?) : Msg
    }

    internal class Deps @Inject internal constructor(
        @IsPersonalApp val isPersonalApp: InjectableBoolean,
        internal val router: Router,
        internal val inputs: Inputs,
        internal val parentListener: ParentListener,
        internal val errorDelegate: com.privovik.squire.data.network.error.ErrorDelegate,
        internal val alertInputs: com.privovik.alerts.AlertShower.Inputs,
        internal val appointmentsRepository: com.privovik.squire.data.features.appointments.AppointmentsRepository,
        internal val analyticsService: com.privovik.common.analytics.AnalyticsService,
        internal val currentCustomerRepository: com.privovik.squire.data.features.customers.CurrentCustomerV3Repository,
        private val customersRepository: com.privovik.squire.data.features.customers.CustomersRepository,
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

    private object Effects {
        val CheckAuthStateAndLaunchFirstScreen: suspend CoroutineScope.(Deps) -> Msg = { deps ->
            when (val state = deps.authManager.authState()) {
                is AuthState.SignedOut -> {
                    // The "launched" key marks that the first signed-out launch already happened,
                    // so the install referrer is fetched at most once per install, and never after
                    // the key is written.
                    if (deps.sharedPreferences.contains("launched")) {
                        openRootScreen(deps)
                    } else {
                        // The key is written before the referrer fetch, so a failed or hanging
                        // fetch is not retried on the next launch.
                        deps.sharedPreferences.edit {
                            putBoolean("launched", true)
                        }
                        when (val value = deps.googlePlayReferrerService.fetchReferrer()) {
                            is GooglePlayReferrerResult.Error -> {
                                BookingLogger.d("referrer error", value.error)
                                openRootScreen(deps)
                            }
                            is GooglePlayReferrerResult.NoReferrer -> openRootScreen(deps)
                            is GooglePlayReferrerResult.WithReferrer -> {
                                // A blank or missing appointment id in the referrer falls back to
                                // the root screen instead of opening an empty appointment.
                                value.data.appointmentId?.takeIf { it.isNotBlank() }?.let {
                                    Msg.OpenAppointment(appointmentId = it)
                                } ?: openRootScreen(deps)
                            }
                        }
                    }
                }

                is AuthState.Kyc -> openScreenFor(
                    deps = deps,
                    reservationCode = state.reservationCode,
                    initialRoute = null,
                    doesNeedToHaveAccountDuplicate = false,
                )
                is AuthState.SignedIn -> {
                    // A signed-in user without a reservation code goes to the root screen; only a
                    // non-blank code yields a startup route.
                    if (state.reservationCode.isBlank()) {
                        openRootScreen(deps)
                    } else {
                        openScreenFor(
                            deps = deps,
                            reservationCode = state.reservationCode,
                            initialRoute = null,
                            doesNeedToHaveAccountDuplicate = false,
                        )
                    }
                }
            }
        }

        suspend fun openScreenFor(
            deps: Deps,
            reservationCode: String,
            initialRoute: InitialRoute?,
            doesNeedToHaveAccountDuplicate: Boolean,
        ): Msg {
            // An explicit route wins over one derived from the reservation code.
            val route = initialRoute ?: reservationCode.toStartupRoute()
            return Msg.OpenRootScreen(
                personalApp(
                    deps = deps,
                    initialRoute = route,
                    doesNeedToHaveAccountDuplicate = doesNeedToHaveAccountDuplicate,
                ),
            )
        }

        private fun personalApp(
            deps: Deps,
            initialRoute: InitialRoute?,
            doesNeedToHaveAccountDuplicate: Boolean,
        ): PersonalAppConfig? {
            // Outside a personal app build the message carries null, so no personal app config
            // reaches the root screen.
            if (!deps.isPersonalApp.value) return null
            return PersonalAppConfig(
                doesNeedToHaveAccountDuplicate = doesNeedToHaveAccountDuplicate,
                initialRoute = initialRoute ?: deps.currentPersonalAppRepository.extractInitialRoute(),
            )
        }

        // Config of the personal app, or null when this is not a personal app build
        fun personalAppConfig(
            isPersonalApp: Boolean,
            currentPersonalAppRepository: CurrentPersonalAppRepository,
            deepLinkHelper: DeepLinkHelper,
        ): PersonalAppConfig.SimplePersonalAppConfig? {
            // deepLinkHelper is accepted but not read here; the result depends only on the flag
            // and the repository's current config.
            if (!isPersonalApp) return null
            return currentPersonalAppRepository.currentConfig()
        }

        private fun openRootScreen(deps: Deps): Msg.OpenRootScreen {
            return Msg.OpenRootScreen(
                personalAppConfig(
                    deps.isPersonalApp.value,
                    deps.currentPersonalAppRepository,
                    deps.deepLinkHelper,
                ),
            )
        }

        // Runs only when no activity is shown, so icon components are switched while the UI is
        // hidden. collectLatest drops work still pending for an older signal when a new one
        // arrives.
        val ControlAppIconChanges: suspend CoroutineScope.(Deps) -> Unit = { deps ->
            deps.currentActivityWatcher.activities()
                // Signals each moment when no activity is shown
                .mapNotNull {
                    // Maps a null activity to Unit and drops non-null ones, turning the stream
                    // into "nothing on screen" ticks.
                    if (it == null) Unit else null
                }
                .collectLatest {
                    // NonCancellable lets the disable-then-enable sequence finish once begun;
                    // cancelling midway could leave every prefixed icon disabled.
                    withContext(deps.dispatchersHolder.dispatcher() + NonCancellable) {
                        val currentConfig = deps
                            .currentPersonalAppRepository
                            .currentConfig()
                        val barberSlug = currentConfig?.barberId
                        val barberIconName = currentConfig
                            ?.let {
                                // A failed barber lookup gives a null icon name, which later leads
                                // to the generic icon fallback.
                                deps.barbersRepository
                                    .getBarber(id = it.barberId)
                                    .getOrNull()
                                    ?.name
                                    ?.iconName
                            }
                        val packageManager = deps.context.packageManager
                        val packageName = deps.context.packageName

                        // Example: slug "john-smith" becomes "john_smith", presumably so it fits
                        // the component name of the icon alias.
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

                        // All prefixed icons are disabled before one is enabled, so at most one
                        // barber icon stays enabled, provided enableIcon enables a single
                        // component.
                        activityInfos.map {
                            it.activityInfo.name
                        }.forEach {
                            if (it.startsWith(PersonalBarberAppHelper.iconPrefix)) {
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
