/*
 * Sets up the application process: the companion's setupScope must install the Toothpick scope and
 * WorkManager configuration before onCreate runs, because onCreate and the companion helpers read
 * both lateinit fields. onCreate then plants Timber trees according to build flags and resolves
 * night mode from a remote flag. It also registers common analytics properties, enables Datadog
 * logs, tracing and RUM, and starts two headless standalone features for deep links and pop-up
 * messages. Startup timing opens with startMeasure in setupScope and partly closes with
 * stopMeasure at the end of onCreate.
 */
package com.privovik.squire.android.app

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Size
import androidx.appcompat.app.AppCompatDelegate
import com.datadog.android.Datadog
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.log.Logger
import com.datadog.android.log.Logs
import com.datadog.android.log.LogsConfiguration
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.Rum
import com.datadog.android.rum.RumConfiguration
import com.datadog.android.rum.tracking.ActivityViewTrackingStrategy
import com.datadog.android.trace.AndroidTracer
import com.datadog.android.trace.Trace
import com.datadog.android.trace.TraceConfiguration
import com.datadog.android.trace.TracingHeaderType
import com.fullstory.FS
import com.privovik.common.analytics.AnalyticsService
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.common.firebase.FirebaseServicesHolder
import com.privovik.common.logging.CrashlyticsTree
import com.privovik.common.logging.DatadogTree
import com.privovik.common.logging.FileLoggingTree
import com.privovik.common.logging.FullstoryTree
import com.privovik.common.logging.WtfNotifyQaTree
import com.privovik.common.presentation.standalone.EffektStandaloneFeature
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.utils.stopMeasure
import com.privovik.common.utils.startMeasure
import com.privovik.debugpanel.DebugPanelCreator
import com.privovik.mvu.v2.DispatchersHolder
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.updOf
import com.privovik.pop_up_messages.PopUpMessagesHeadless
import com.privovik.squire.BuildConfig
import com.privovik.squire.R
import com.privovik.squire.data.features.launchdarkly.LaunchDarklyIdentifiableService
import com.privovik.squire.screens.home.deep_links.DeepLinksHeadless
import com.privovik.squire.utils.deeplink.DeepLinkResult
import io.opentracing.util.GlobalTracer
import kotlin.math.roundToInt
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import toothpick.Scope

/**
 * Implementing Configuration.Provider makes WorkManager take its configuration from
 * getWorkManagerConfiguration, which returns the companion field filled by setupScope.
 */
class SquireApp : Application(), androidx.work.Configuration.Provider {

    companion object {
        /**
         * Reading this before setupScope has assigned it throws
         * UninitializedPropertyAccessException, so setupScope has to run before onCreate,
         * analyticsService or holderOf.
         */
        lateinit var scope: Scope

        /**
         * Assigned at the end of setupScope and handed to WorkManager through
         * getWorkManagerConfiguration.
         */
        lateinit var workConfiguration: androidx.work.Configuration

        /**
         * Resolves the service from the scope on every call instead of caching it here.
         */
        fun analyticsService(): AnalyticsService = scope.getInstance(AnalyticsService::class.java)

        /**
         * Opens two measurements: App_onCreate is closed at the end of onCreate, while App_usable
         * is not closed anywhere in this class.
         */
        fun setupScope(scope: Scope) {
            startMeasure("App_onCreate")
            startMeasure("App_usable")

            this.scope = scope
            // The coroutine is not awaited, so setupScope returns while the LaunchDarkly instance
            // may still be under construction on the default dispatcher.
            GlobalScope.launch(
                scope.getInstance(DispatchersHolder::class.java).default
            ) {
                // create the LaunchDarkly service ahead of its first use
                scope.getInstance(LaunchDarklyIdentifiableService::class.java)
            }

            // Resolved synchronously, so the configuration already exists by the time WorkManager
            // calls getWorkManagerConfiguration.
            workConfiguration = scope.getInstance(androidx.work.Configuration::class.java)
        }
    }


    /**
     * Holds the standalone features started in onCreate, so the application object keeps a
     * reference to each of them.
     */
    private val features = mutableListOf<Any>()


    override fun onCreate() {
        super.onCreate()


        // The two build flags are independent, so a build with both set plants all five trees:
        // three for local and QA logging and two for crash and session tools.
        run {
            if (BuildConfig.SHOW_LOGS) {
                Timber.plant(WtfNotifyQaTree(this))
                Timber.plant(Timber.DebugTree())
                Timber.plant(FileLoggingTree(this))
            }
            if (BuildConfig.ENABLE_CRASH_ANALYTIC_TOOLS) {
                val firebaseServices = scope.getInstance(FirebaseServicesHolder::class.java)

                Timber.plant(CrashlyticsTree(firebaseServices.crashlytics.value))
                Timber.plant(FullstoryTree())

            }
        }

        // night mode setup; updated below once the dark mode flag is read
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // The flag is read on the default dispatcher and the result is applied on main. When dark
        // mode support is on, night mode follows the system; otherwise the night mode setup is
        // re-applied after the remote value arrives.
        scope
            .getInstance(DispatchersHolder::class.java)
            .let { dispatchers ->
                GlobalScope.launch(dispatchers.main) {
                    // withContext suspends the main-dispatcher coroutine while the flag is read on
                    // the default dispatcher, so night mode is only changed on main.
                    val darkModeSupport = withContext(dispatchers.default) {
                        FeatureConfig.darkMode.isEnabled(scope.getInstance(ConfigProvider::class.java))
                    }
                    if (!darkModeSupport) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    } else {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                    }
                }
            }

        run {
            val brandId = getString(R.string.brand_id)
            val environmentProvider = scope.getInstance(EnvironmentProvider::class.java)
            val analyticsService = analyticsService()
            // Property values are computed once here. For the dp size, each pixel dimension is
            // divided by density and rounded: 1080x2340 px at density 2.625 gives 411.43 and
            // 891.43, reported as "411x891".
            analyticsService.setCommonProperties(
                mapOf(
                    "platform" to "android",
                    "app_id" to "com.example.brandedapp",
                    "brand_id" to brandId,
                    "env" to environmentProvider.get().name,
                    "locale" to getString(R.string.current_locale),
                    "screen_px_resolution" to Size(
                        resources.displayMetrics.widthPixels,
                        resources.displayMetrics.heightPixels
                    ).let { "${it.width}x${it.height}" },
                    "screen_dp_resolution" to Size(
                        resources.displayMetrics.let { it.widthPixels / it.density }.roundToInt(),
                        resources.displayMetrics.let { it.heightPixels / it.density }.roundToInt(),
                    ).let { "${it.width}x${it.height}" },
                )
            )
        }

        DebugPanelCreator(this)

        run {
            // The server URL of the current environment is the only first-party host given to
            // Datadog, so tracing headers go only to requests for that host.
            val apiUrl = scope.getInstance(EnvironmentProvider::class.java)
                .get().serverUrl

            // configure Datadog
            run {
                val configuration = Configuration.Builder(
                    "<DATADOG_CLIENT_TOKEN>",
                    "env_release",
                    "release",
                    "<DATADOG_APPLICATION_ID>",
                )
                    .setCrashReportsEnabled(true)
                    // Each first-party host (the API host) gets both Datadog and W3C tracecontext
                    // header types.
                    .setFirstPartyHostsWithHeaderType(
                        listOf(apiUrl).associateWith { setOf(TracingHeaderType.DATADOG, TracingHeaderType.TRACECONTEXT) }
                    )
                    .build()
                // If a default core already exists, the call only logs and the existing core is kept.
                Datadog.initialize(this, configuration, TrackingConsent.GRANTED)

                // Logs and Trace are enabled after Datadog.initialize so that they can attach to
                // the default core it creates.
                Logs.enable(LogsConfiguration.Builder().build())

                Trace.enable(TraceConfiguration.Builder().build())
                // registerIfAbsent leaves any tracer already registered with GlobalTracer in
                // place, so this builder's tracer is used only if none was set before.
                GlobalTracer.registerIfAbsent(AndroidTracer.Builder().build())
            }
            // configure Datadog monitoring
            run {
                // RUM is registered only when the default core exists and the application id is
                // not blank; every other case just logs a warning.
                val rumConfiguration = RumConfiguration.Builder("<DATADOG_APPLICATION_ID>")
                    .useViewTrackingStrategy(ActivityViewTrackingStrategy(true))
                    .trackUserInteractions()
                    .build()
                Rum.enable(rumConfiguration)
            }
            // configure Datadog logs
            run {
                // Network info is turned on and the two attributes below are added, so log entries
                // from this logger carry that extra context.
                val logger = Logger.Builder()
                    .setNetworkInfoEnabled(true)
                    .build()
                logger.addAttribute("build_type", "release")
                logger.addAttribute("device", "android")
                // This tree is planted regardless of the build flags, unlike the trees above, so
                // Timber output reaches Datadog in every build.
                Timber.plant(DatadogTree(3, logger))
            }
        }

        run {
            // Deps are resolved from a named child scope rather than from the application scope
            // directly.
            val deps = scope
                .openSubScope("DeepLinksHeadless")
                .getInstance(DeepLinksHeadless.Deps::class.java)
            // The feature starts with the SubscribeToInputs effect. Its update function turns a
            // deep link intent into a ProcessDeepLinkIntent effect and passes loaded results to
            // handleDeepLinkResultLoaded.
            val feature = EffektStandaloneFeature(
                updOf(DeepLinksHeadless.State, DeepLinksHeadless.Effects.SubscribeToInputs),
                { msg: DeepLinksHeadless.Msg, state: DeepLinksHeadless.State ->
                    when (msg) {
                        is DeepLinksHeadless.Msg.InputReceived -> when (val input = msg.input) {
                            is DeepLinksHeadless.Input.DeepLinkIntent ->
                                updOf(state, DeepLinksHeadless.Effects.ProcessDeepLinkIntent(input.intent))
                        }
                        is DeepLinksHeadless.Msg.DeepLinkResultLoaded ->
                            DeepLinksHeadless.handleDeepLinkResultLoaded(state, msg.deepLinkResult)
                        is DeepLinksHeadless.Msg.ShortLinkProcessed -> {
                            val result = msg.deepLinkResult
                            // If a processed short link yields another ShortLink, processing ends
                            // with a WithNoData output instead of being handled again. Any other
                            // result goes through the same path as DeepLinkResultLoaded.
                            if (result is DeepLinkResult.ShortLink) {
                                updOf(
                                    state,
                                    DeepLinksHeadless.Effects.NotifyOutput(
                                        DeepLinksHeadless.Output.DeepLinkProcessingFinished.WithNoData
                                    )
                                )
                            } else {
                                DeepLinksHeadless.handleDeepLinkResultLoaded(state, result)
                            }
                        }
                    }
                },
                deps,
                holderOf(),
            )
            // Reading the runtime starts the feature; its context must be active from here on.
            feature.runtime.coroutineContext.ensureActive()
            // Storing the feature in features ties its lifetime to the application object.
            features += feature
        }

        run {
            val deps = scope
                .openSubScope("PopUpMessagesHeadless")
                .getInstance(PopUpMessagesHeadless.Deps::class.java)
            // The pop-up feature starts Idle with a single SubscribeToInputs effect, and every
            // message is handled by PopUpMessagesHeadless.update.
            val feature = EffektStandaloneFeature(
                Upd(PopUpMessagesHeadless.State.Idle, setOf(PopUpMessagesHeadless.Effects.SubscribeToInputs)),
                { msg: PopUpMessagesHeadless.Msg, state: PopUpMessagesHeadless.State ->
                    PopUpMessagesHeadless.update(msg, state)
                },
                deps,
                holderOf(),
            )
            feature.runtime.coroutineContext.ensureActive()
            features += feature
        }

        run {
            DiPrefetcher.prefetch(scope)
        }

        run {
            // look up the clipboard service once during startup
            getSystemService(ClipboardManager::class.java)
            // Closes the App_onCreate measurement opened in setupScope, so it covers scope setup
            // plus all of onCreate.
            stopMeasure("App_onCreate")
        }

    }


    /**
     * Looks up the dispatchers from the scope on each call, and each feature receives its own
     * lookup result.
     */
    private fun holderOf() = scope
        .getInstance(DispatchersHolder::class.java)

    override fun getWorkManagerConfiguration(): androidx.work.Configuration = workConfiguration

    override fun attachBaseContext(base: Context?) {

        // FullStory is initialized with the incoming base context before super.attachBaseContext
        // attaches it to the application.
        FS.init(this, base)

        super.attachBaseContext(base)
    }


}
