/*
 * Builds the debug panel's pages by filling the inherited sectionBuilder, in display order, with
 * device and package info, analytics ids, feature toggles, remote-config overrides, cache views
 * with reset buttons, and misc actions. Rows built from a lambda compute their text through it,
 * while rows built from a plain string capture the value once, when the page is built. Most
 * actions change state through an injected store and then call refreshDebugPage so the labels show
 * the new values. Actions that restart the app first show a toast, then wait 2000 ms in a
 * coroutine on the injected scope before calling AppRestarter.
 */
package com.privovik.squire.debugpanel

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.provider.Settings
import android.util.DisplayMetrics

import androidx.core.content.edit

import binding.ValueBinding

import com.bumptech.glide.Glide
import com.fullstory.FS
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.common.remoteconfig.OverridableConfigProvider
import com.privovik.debugpanel.DebugPanelActivity
import com.privovik.debugpanel.DebugPanelPagesProvider
import com.privovik.debugpanel.addBackendEnvironmentSection
import com.privovik.mvu.v2.DispatchersHolder
import com.privovik.splash.forceupdate.CheckUpdateResponse
import com.privovik.splash.forceupdate.ForceUpdateStorage
import com.privovik.squire.R
import com.privovik.squire.android.app.FeatureConfig
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.auth.AuthState
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.search.storage.RecentSearchesCache
import com.privovik.squire.screens.appt_reviews.headless.helper.ApptReviewsCache
import com.privovik.squire.screens.booking_flow_v3.new_feature.NewFeatureStorage
import com.privovik.squire.screens.review.data.InAppReviewStore
import com.privovik.squire.utils.AppRestarter
import com.privovik.squire.utils.TestThemeActivity
import com.privovik.surveys.manager.cache.SurveysCache

import app.inspect.PackageComponent
import app.inspect.PackageInfoCollector
import inspect.addButton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import pages.DebugPages

import rows.ButtonRow
import rows.LabelRow
import rows.SpinnerRow
import rows.SwitchRow
import rows.TitleRow

import sections.Section

import settings.ActionSetting
import settings.BoolSetting

import java.time.LocalDate
import java.util.TimeZone

import javax.inject.Inject

/**
 * Each store, cache and manager that the rows read or reset is injected. configProvider is also
 * passed to DebugPanelPagesProvider, and its own sharedPreferences hold the override values. That
 * is a different store from the injected sharedPreferences used for surveys and the API delay
 * flag.
 */
class DebugPagesProvider @Inject constructor(
    private val coroutineScope: CoroutineScope,
    private val configProvider: OverridableConfigProvider,
    private val appRestarter: AppRestarter,
    private val environmentProvider: EnvironmentProvider,
    private val inAppReviewStore: InAppReviewStore,
    private val recentSearchCache: RecentSearchesCache,
    private val currentCustomerV3Repository: CurrentCustomerV3Repository,
    private val forceUpdateStorage: ForceUpdateStorage,
    private val sharedPreferences: SharedPreferences,
    private val authManager: AuthManager,
    private val surveysCache: SurveysCache,
    private val apptReviewsCache: ApptReviewsCache,
    private val newFeatureStorage: NewFeatureStorage,
    private val dispatchersHolder: DispatchersHolder
) : DebugPanelPagesProvider(configProvider) {

    /**
     * Extension override on DebugPages; it adds everything to sectionBuilder and returns the same
     * DebugPages receiver it was called on.
     */
    override fun DebugPages.addDebugPages(activity: DebugPanelActivity): DebugPages {

        // Calls inside apply run in order, and that order is the order of the rows and sections on
        // the page.
        sectionBuilder.apply {

            val androidDebugSettings = Section("Android Debug Settings")
            // Settings.Global.getInt falls back to 0 when the setting is absent, so any nonzero
            // value shows "true" and 0 or missing shows "false". The row's action opens the system
            // developer settings screen.
            androidDebugSettings.add(
                LabelRow(
                    "developer-mode",
                    {
                        (Settings.Global.getInt(activity.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0).toString()
                    },
                    ActionSetting("Developer Settings") { context ->
                        context.startActivity(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS))
                    }.action,
                    false
                )
            )
            // Same pattern, reading ADB_ENABLED, so it shows whether USB debugging is on.
            androidDebugSettings.add(
                LabelRow(
                    "usb-debugging",
                    {
                        (Settings.Global.getInt(activity.contentResolver, Settings.Global.ADB_ENABLED, 0) != 0).toString()
                    },
                    ActionSetting("Developer Settings") { context ->
                        context.startActivity(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS))
                    }.action,
                    false
                )
            )
            // The "don't keep activities" developer option is stored as ALWAYS_FINISH_ACTIVITIES;
            // 0 or absent shows "false".
            androidDebugSettings.add(
                LabelRow(
                    "don't keep activities",
                    {
                        (Settings.Global.getInt(activity.contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) != 0).toString()
                    },
                    ActionSetting("Developer Settings") { context ->
                        context.startActivity(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS))
                    }.action,
                    false
                )
            )
            // Adds the three rows above as one titled section.
            addSection(androidDebugSettings)

            // Adds a section collected from the package's version info and signature; the page for
            // this call passes false, while the install-info call near the end passes true.
            addSection(
                PackageInfoCollector(PackageComponent.APK_VERSION_INFO, PackageComponent.SIGNATURE).collect(
                    activity,
                    false
                )
            )

            addRow(TitleRow("Analytics"))
            // Safe calls turn a missing customer into the text "null" rather than throwing.
            addRow(LabelRow("Customer id") { currentCustomerV3Repository.getCurrentCustomer()?.id.toString() })
            // The safe cast gives null for any auth state other than SignedIn, so a signed-out
            // user shows "null".
            addRow(LabelRow("User id") { (authManager.authState as? AuthState.SignedIn)?.user?.userId.toString() })
            addRow(LabelRow("Fullstory id") { FS.getCurrentSession().toString() })

            // Each Bool entry pairs a FeatureConfig key with its label. Only the darkMode entry is
            // given a callback, and that callback calls restartApp.
            addFeatureToggles(
                activity,
                listOf(
                    FeatureToggleData.Bool(FeatureConfig.googleSignIn.key, "GoogleSignIn"),
                    FeatureToggleData.Bool(FeatureConfig.googlePay.key, "GooglePay"),
                    FeatureToggleData.Bool(FeatureConfig.mapSearch.key, "Map Search"),
                    FeatureToggleData.Bool(FeatureConfig.bookNoPay.key, "BookNoPay"),
                    FeatureToggleData.Bool(FeatureConfig.fullstory.key, "Fullstory"),
                    FeatureToggleData.Bool(FeatureConfig.showUnavailableTimeslots.key, "Show unavailable timeslots"),
                    FeatureToggleData.Bool(FeatureConfig.waitingLists.key, "WaitingLists"),
                    FeatureToggleData.Bool(FeatureConfig.deleteAccount.key, "Ability to Delete/Disable account"),
                    FeatureToggleData.Bool(FeatureConfig.restoreAccount.key, "Ability to restore disabled account"),
                    FeatureToggleData.Bool(FeatureConfig.forceUpdateOnSplash.key, "ForceUpdate on Splash"),
                    FeatureToggleData.Bool(FeatureConfig.darkMode.key, "DarkMode Support") {
                        // Restarts through restartApp, which shows a toast and restarts on the
                        // main dispatcher after 2000 ms.
                        restartApp(activity)
                    },
                    FeatureToggleData.Bool(FeatureConfig.payFac.key, "PayFac Support"),
                    FeatureToggleData.Bool(FeatureConfig.customerSurveys.key, "Customer surveys"),
                    FeatureToggleData.Bool(FeatureConfig.gaNewFeatureModal.key, "GA new feature modal"),
                    FeatureToggleData.Bool(FeatureConfig.flexibleTipping.key, "Flexible tipping (ie. LateTipping)"),
                    FeatureToggleData.Bool(FeatureConfig.clientApptReviews.key, "Client appts reviews"),
                    FeatureToggleData.Bool(FeatureConfig.clientApptTextReviews.key, "Client appts text reviews (v2)")
                )
            )

            addRow(TitleRow("Remote config"))

            // Shared by the three override spinners below as their callback. It shows the toast
            // and then refreshes the page, so the row shows the value still held by the config.
            val onNotAbleToChangeValue = {
                showToast(activity, "change will be reverted. enable override first")
                refreshDebugPage(activity)
            }

            addRow(
                SwitchRow(
                    BoolSetting(
                        "Should override default values",
                        object : ValueBinding<Boolean> {
                            // Turning the switch off calls clear(), which wipes every stored
                            // override together with the flag. Editor.clear() is applied before
                            // the puts no matter where it is called, so isEnabled=false still ends
                            // up stored. Turning it on keeps any overrides already stored.
                            override fun setValue(boolean: Boolean) {
                                configProvider.sharedPreferences.edit {
                                    if (!boolean) {
                                        clear()
                                    }
                                    putBoolean("isEnabled", boolean)
                                }
                                // Refreshes the page so the spinners and the toggles re-read
                                // values under the new override state.
                                refreshDebugPage(activity)
                            }

                            // The switch state comes from configProvider, not from reading the
                            // "isEnabled" key directly.
                            override fun getValue(): Boolean = configProvider.isOverrideEnabled()
                        }
                    )
                )
            )

            // Each spinner edits the long value under its FeatureConfig key through configProvider
            // and calls onNotAbleToChangeValue from the callback slot.
            addRow(
                SpinnerRow(
                    OverridableLongSpinner(configProvider, FeatureConfig.interstitialBookingsCount.key, "Previous bookings count for interstitial", {
                        onNotAbleToChangeValue()
                    })
                )
            )
            addRow(
                SpinnerRow(
                    OverridableLongSpinner(configProvider, FeatureConfig.directFlowBookingsCount.key, "Previous bookings count since interstitial for direct flow", {
                        onNotAbleToChangeValue()
                    })
                )
            )
            addRow(
                SpinnerRow(
                    OverridableLongSpinner(configProvider, FeatureConfig.npsSurveyApptsCount.key, "Appts count before we request NPS survey", {
                        onNotAbleToChangeValue()
                    })
                )
            )

            addRow(TitleRow("In-App Reviews"))
            // Both labels are lambdas, so they are recomputed after reset() followed by
            // refreshDebugPage.
            addRow(LabelRow("Interstitial seen after") { inAppReviewStore.getBookingCount().toString() })
            addRow(LabelRow("Has clicked on LoveIt") { inAppReviewStore.isLoveItClicked().toString() })
            addRow(
                ButtonRow(
                    ActionSetting("Reset InApp Review state") { _ ->
                        inAppReviewStore.reset()
                        refreshDebugPage(activity)
                    }
                )
            )

            addRow(TitleRow("Surveys"))
            // Shows the cached survey questions through their toString output.
            addRow(LabelRow("Cached surveys to be sent") { surveysCache.getCachedQuestions().toString() })
            // Reads the "surveys:sent" string set from the injected preferences. When the key is
            // absent it falls back to an empty set, shown as "[]".
            addRow(LabelRow("Sent surveys") { sharedPreferences.getStringSet("surveys:sent", emptySet()).toString() })
            // Shows surveysCache.delayTill through toString; a null value shows as "null".
            addRow(LabelRow("Survey request delayed till") { surveysCache.delayTill.toString() })
            // addButton and addRow(ButtonRow(...)) are both used on this page to add single action
            // buttons.
            addButton(
                ActionSetting("Surveys: Reset cache") { _ ->
                    surveysCache.clearAll()
                    refreshDebugPage(activity)
                }
            )

            addRow(TitleRow("Appt Reviews"))
            // Lists every entry that apptReviewsCache returns from getAll().
            addRow(LabelRow("Reviewed or skipped appointments") { apptReviewsCache.getAll().toString() })
            addButton(
                ActionSetting("Appt Reviews: Reset cache") { _ ->
                    apptReviewsCache.clearAll()
                    refreshDebugPage(activity)
                }
            )

            addRow(TitleRow("New Feature Modal"))
            addRow(LabelRow("GA modal seen") { newFeatureStorage.isModalSeen.toString() })
            addRow(
                ButtonRow(
                    ActionSetting("Reset New Feature Modal seen state") { _ ->
                        newFeatureStorage.reset()
                        refreshDebugPage(activity)
                    }
                )
            )

            // A backend environment change shows a toast. It then waits 2000 ms on the io
            // dispatcher and calls resetAndRestart, unlike restartApp, which calls restart() on
            // the main dispatcher.
            addBackendEnvironmentSection(environmentProvider) {
                showToast(activity, activity.getString(R.string.debug_panel_backend_environment_update))
                coroutineScope.launch(dispatchersHolder.io) {
                    delay(2000)
                    appRestarter.resetAndRestart()
                }
            }

            // Build fields are fixed for the device, so these rows are built from plain strings.
            val device = Section("Device")
            device.add(LabelRow("model", "${Build.MANUFACTURER} ${Build.MODEL}"))
            device.add(LabelRow("Android version", "${Build.VERSION.RELEASE} ${Build.VERSION.SDK_INT}"))
            addSection(device)

            // The display metrics are read once, when the page is built. The dpi row shows density
            // and densityDpi, for example "x2.625/420dpi". The resolution row lists height first,
            // for example "2400x1080" on a portrait phone.
            val properties = ArrayList<LabelRow>()
            val metrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            properties.add(LabelRow("dpi", "x${metrics.density}/${metrics.densityDpi}dpi"))
            properties.add(LabelRow("resolution", "${metrics.heightPixels}x${metrics.widthPixels}"))
            // Uses the first locale of the activity's configuration and the default time zone id,
            // for example "en_US/Europe/Berlin".
            properties.add(LabelRow("locale/timezone") {
                "${activity.resources.configuration.locales[0]}/${TimeZone.getDefault().id}"
            })
            // Integer division drops the milliseconds: 93,500 ms of elapsed realtime shows as
            // "93s".
            properties.add(LabelRow("uptime") { "${SystemClock.elapsedRealtime() / 1000}s" })
            // The ANDROID_ID value is read once, when the page is built, not on refresh.
            properties.add(
                LabelRow(
                    "android-id",
                    Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
                )
            )
            addRows(properties)

            addRow(TitleRow("Misc Action"))
            // The `null!!` throws a NullPointerException when the button is pressed, which crashes
            // the app.
            addButton(
                ActionSetting("Crash Activity") { _ ->
                    null!!
                }
            )
            // One row holding two actions. Kill Process finishes every activity in this task and
            // then kills the app's own process by pid. Clear App Data calls
            // ActivityManager.clearApplicationUserData, which wipes the app's data and ends the
            // app.
            addRow(
                ButtonRow(
                    ActionSetting("Kill Process") { _ ->
                        activity.finishAffinity()
                        Process.killProcess(Process.myPid())
                    },
                    ActionSetting("Clear App Data") { context ->
                        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).clearApplicationUserData()
                    }
                )
            )
            addButton(
                ActionSetting("Kill Process") { _ ->
                    activity.finishAffinity()
                    Process.killProcess(Process.myPid())
                }
            )
            // Opens TestThemeActivity on top of the debug panel.
            addButton(
                ActionSetting("See Theme DLS test screen") { _ ->
                    activity.startActivity(Intent(activity, TestThemeActivity::class.java))
                }
            )
            // The cache clear runs on the io dispatcher, and refreshDebugPage is called right
            // after launch, without waiting for that coroutine.
            addButton(
                ActionSetting("Clear search cache") { _ ->
                    coroutineScope.launch(dispatchersHolder.io) {
                        recentSearchCache.clearRecentSearches()
                    }
                    refreshDebugPage(activity)
                }
            )
            addButton(
                ActionSetting("Clear images cache") { _ ->
                    // Glide only clears its disk cache off the main thread
                    coroutineScope.launch(dispatchersHolder.io) {
                        Glide.get(activity).clearDiskCache()
                    }
                }
            )
            // Stores a Force update state in forceUpdateStorage.
            addButton(
                ActionSetting("ForceUpdate: make Force updated") { _ ->
                    forceUpdateStorage.setState(CheckUpdateResponse.Update.Force)
                    refreshDebugPage(activity)
                }
            )
            // Stores an Optional update state in forceUpdateStorage.
            addButton(
                ActionSetting("ForceUpdate: make Optional updated") { _ ->
                    forceUpdateStorage.setState(CheckUpdateResponse.Update.Optional)
                    refreshDebugPage(activity)
                }
            )
            // Sets the stored last-shown date to LocalDate.ofEpochDay(0), far in the past.
            addButton(
                ActionSetting("ForceUpdate: reset Optional last showing") { _ ->
                    forceUpdateStorage.setLastStateUpdateDate(LocalDate.ofEpochDay(0))
                    refreshDebugPage(activity)
                }
            )
            // Clears only the stored last-check date; the other ForceUpdate entries stay as they
            // are.
            addButton(
                ActionSetting("ForceUpdate: require update check api call") { _ ->
                    forceUpdateStorage.clearLastCheckDate()
                    refreshDebugPage(activity)
                }
            )
            // Clears everything held in forceUpdateStorage.
            addButton(
                ActionSetting("ForceUpdate: Clear update cache") { _ ->
                    forceUpdateStorage.clear()
                    refreshDebugPage(activity)
                }
            )
            // Sign-out runs on the io dispatcher, and the page refresh is called right after
            // launch, without waiting for it.
            addButton(
                ActionSetting("Log out") { _ ->
                    coroutineScope.launch(dispatchersHolder.io) {
                        authManager.signOut()
                    }
                    refreshDebugPage(activity)
                }
            )
            addRow(
                SwitchRow(
                    BoolSetting(
                        "Add 3s delay to API calls",
                        object : ValueBinding<Boolean> {
                            // Stores the flag in the injected preferences with apply(), which
                            // updates memory at once and writes to disk asynchronously, then
                            // restarts through restartApp.
                            override fun setValue(enabled: Boolean) {
                                sharedPreferences
                                    .edit()
                                    .putBoolean("debugApiDelay", enabled)
                                    .apply()
                                restartApp(activity)
                            }

                            // The switch shows off when "debugApiDelay" has never been written.
                            override fun getValue(): Boolean = sharedPreferences.getBoolean("debugApiDelay", false)
                        }
                    )
                )
            )

            // Adds install info and permissions as a further section; this call passes true as
            // collect's second argument.
            addSection(PackageInfoCollector(PackageComponent.APK_INSTALL_INFO, PackageComponent.PERMISSIONS).collect(activity, true))

            // The this@DebugPagesProvider qualifier makes the call go to the provider's showToast.
            // The result is a one-argument lambda with the activity already bound, and that lambda
            // is what shareLogs receives.
            val showToast = { message: String ->
                this@DebugPagesProvider.showToast(activity, message)
            }

            addRow(TitleRow("Sharing"))
            addRow(
                ButtonRow(
                    ActionSetting("Share logs") { _ ->
                        shareLogs(activity, showToast)
                    }
                )
            )
        }

        // Returns the same receiver, now filled through sectionBuilder.
        return this
    }

    /**
     * Every caller gets the toast from debug_panel_dark_mode_toggle_message, including the API
     * delay switch. The restart then runs on the main dispatcher after a 2000 ms delay, launched
     * in the injected scope rather than tied to the activity.
     */
    fun restartApp(activity: Activity) {
        showToast(activity, activity.getString(R.string.debug_panel_dark_mode_toggle_message))
        coroutineScope.launch(dispatchersHolder.main) {
            delay(2000)
            appRestarter.restart()
        }
    }

}
