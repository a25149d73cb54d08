package com.privovik.squire.android.app

import E4.c_2
import K.g_2
import L7.i_2
import app.plugin.q_2
import app.plugin.u_2
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Size
import androidx.work.a_2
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
import com.privovik.common.utils.finishMeasure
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
import tracing.f_2
import io.opentracing.util.GlobalTracer
import jh.Y_2
import jj.k_2
import kotlin.math.roundToInt
import toothpick.Scope

/**
 * Application entry point. It relies on setupScope having been called before onCreate, because
 * scope is lateinit and onCreate reads it right away; otherwise the first access throws
 * UninitializedPropertyAccessException.
 */
class SquireApp : Application(), c_2 {

    companion object {
        lateinit var scope: Scope

        lateinit var workConfiguration: a_2

        fun analyticsService(): AnalyticsService = scope.getInstance(AnalyticsService::class.java)

        /**
         * Must run before Application.onCreate. It starts both measures here, and onCreate
         * finishes only "App_onCreate", so "App_usable" stays open for later code to close.
         */
        fun setupScope(scope: Scope) {
            startMeasure("App_onCreate")
            startMeasure("App_usable")

            this.scope = scope
            // Resolving the LaunchDarkly service runs on the default dispatcher, so startup
            // doesn't wait for its construction.
            k_2.Z(
                Y_2.X,
                scope.getInstance(DispatchersHolder::class.java).default
            ) {
                // create the LaunchDarkly service ahead of its first use
                scope.getInstance(LaunchDarklyIdentifiableService::class.java)
            }

            // Set here so it is ready before anything asks for the work configuration; reading it
            // earlier throws because the property is lateinit.
            workConfiguration = scope.getInstance(a_2::class.java)
        }
    }


    /**
     * Keeps every standalone feature referenced for as long as the application lives.
     */
    private val features = mutableListOf<Any>()


    override fun onCreate() {
        super.onCreate()


        // Logging trees are planted first, so the steps after this one can already log.
        run {
            if (BuildConfig.SHOW_LOGS) {
                qj.d_2.a.s(WtfNotifyQaTree(this))
                qj.d_2.a.s(qj.a_2())
                qj.d_2.a.s(FileLoggingTree(this))
            }
            if (BuildConfig.ENABLE_CRASH_ANALYTIC_TOOLS) {
                // The scope lookup is guarded by the flag, so builds without crash tools never
                // resolve the Firebase holder.
                val firebaseServices = scope.getInstance(FirebaseServicesHolder::class.java)

                qj.d_2.a.s(CrashlyticsTree(firebaseServices.crashlytics))
                qj.d_2.a.s(FullstoryTree())

            }
        }

        // night mode setup; applied again below when dark mode support is off
        androidx.appcompat.app.d_2.m()
        // The flag is read on the default dispatcher and the result is applied on main. The call
        // is repeated only when dark mode support is off, which re-applies the night mode setup
        // after the remote value arrives.
        scope
            .getInstance(DispatchersHolder::class.java)
            .let { dispatchers ->
                k_2.Z(Y_2.X, dispatchers.main) {
                    val darkModeSupport = k_2.B0(dispatchers.default) {
                        FeatureConfig.darkMode.isEnabled(scope.getInstance(ConfigProvider::class.java))
                    }
                    if (!darkModeSupport) {
                        androidx.appcompat.app.d_2.m()
                    }
                }
            }

        run {
            val brandId = getString(R.string.brand_id)
            val environmentProvider = scope.getInstance(EnvironmentProvider::class.java)
            val analyticsService = analyticsService()
            // These properties are attached to every later analytics event, so they must be set
            // before anything tracks.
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

        DebugPanelCreator()

        run {
            val apiUrl = scope.getInstance(EnvironmentProvider::class.java)
                .get().apiUrl

            // configure Datadog
            run {
                // The Datadog core has to exist before the logs, trace, RUM and logger steps
                // below, because each of them looks the default core up.
                val configurationBuilder = W6.c_2.a_2(
                    "<DATADOG_CLIENT_TOKEN>",
                    "env_release",
                    "release",
                    "<DATADOG_APPLICATION_ID>",
                )
                configurationBuilder.g = true
                // the API host is traced with both header types
                val firstPartyHosts = W6.d_2.a("Network requests", listOf(apiUrl))
                // Each first-party host gets both Datadog and W3C tracecontext header types.
                configurationBuilder.f = W6.c_2.c_3.a(
                    configurationBuilder.f,
                    firstPartyHosts.associateWith { setOf(f_2.DATADOG, f_2.TRACECONTEXT) },
                    2043,
                )
                val configuration = W6.c_2(
                    configurationBuilder.f,
                    configurationBuilder.a,
                    configurationBuilder.b,
                    configurationBuilder.c,
                    configurationBuilder.d,
                    configurationBuilder.g,
                    configurationBuilder.e,
                )

                // register the default SDK core only once
                val registry = P6.b_2.a
                // Registration happens under the registry lock. If a default core already exists,
                // the call only logs and the existing core is kept.
                synchronized(registry) {
                    if (registry.b["_dd.sdk_core.default"] != null) {
                        g_2.N(q7.d_2.a, 4, Q6.b_2.USER, P6.a_2.Y, null, false, 56)
                    } else {
                        val instanceId = P6.b_2.b.a("null/" + configuration.a.h.X)
                        // With no instance id, no core is created, and the later lookups by
                        // P6.b_2.a(null) find none.
                        if (instanceId == null) {
                            g_2.N(q7.d_2.a, 5, Q6.b_2.USER, P6.a_2.Z, null, false, 56)
                        } else {
                            val core = V6.c_2(this, instanceId, "_dd.sdk_core.default", null, null, 24, null)
                            core.s(configuration)
                            core.r().i.c()
                            val cores = registry.b
                            // This is checked again before the put, so an existing entry is never
                            // overwritten.
                            if (cores.containsKey("_dd.sdk_core.default")) {
                                g_2.N(
                                    registry.a,
                                    4,
                                    Q6.b_2.USER,
                                    D7.g_2("_dd.sdk_core.default", 13),
                                    null,
                                    false,
                                    56
                                )
                            } else {
                                cores["_dd.sdk_core.default"] = core
                            }
                        }
                    }
                }

                run {
                    val logsConfiguration = v7.c_2(null, v7.c_2.a_2().a)
                    val logsCore = P6.b_2.a(null) as S6.d_2
                    logsCore.m(w7.a_2(logsCore, logsConfiguration.a, logsConfiguration.b))
                }

                run {
                    val traceConfiguration = f8.e_2(null, f8.e_2.a_2().a, true)
                    val traceCore = P6.b_2.a(null) as S6.d_2
                    traceCore.m(h8.a_2(traceCore, traceConfiguration.a, traceConfiguration.b, traceConfiguration.c))

                    val tracer = f8.d_2.a_2(null, 1, null).a()
                    // The tracer is registered as the global tracer while holding the GlobalTracer
                    // class lock.
                    synchronized(GlobalTracer::class.java) {
                        GlobalTracer.a(K.b_2(tracer, 2))
                    }
                }
            }
            // configure Datadog monitoring
            run {
                val rumBuilder = J7.e_2.a_2("<DATADOG_APPLICATION_ID>")
                rumBuilder.b = i_2.b_2.a(rumBuilder.b, 0.0F, null, null, a8.l(true, null, null, 6, null), 1048447)
                rumBuilder.b = i_2.b_2.a(rumBuilder.b, 0.0F, arrayOf<u_2>().toList(), q_2(), null, 1048479)
                // A sample rate under "_dd.telemetry.configuration_sample_rate" in the extra
                // configuration overrides the built value; otherwise the configuration is used as
                // built.
                val sampleRate =
                    (rumBuilder.b.t["_dd.telemetry.configuration_sample_rate"] as? Number)?.toFloat()
                val featureConfiguration = if (sampleRate != null) {
                    i_2.b_2.a(rumBuilder.b, sampleRate, null, null, null, 1048567)
                } else {
                    rumBuilder.b
                }
                val rumConfiguration = J7.e_2(rumBuilder.a, featureConfiguration)

                val sdkCore = P6.b_2.a(null)
                // RUM is registered only when the default core has the expected type and the
                // application id is not blank; every other case just logs a warning.
                if (sdkCore !is V6.f_2) {
                    val internalLogger = (sdkCore as? S6.d_2)?.l() ?: Q6.a_2.b
                    g_2.N(internalLogger, 5, Q6.b_2.USER, J7.a_2.Z, null, false, 56)
                } else if (rumConfiguration.a.isBlank()) {
                    g_2.N(sdkCore.l(), 5, Q6.b_2.USER, J7.a_2.n0, null, false, 56)
                } else {
                    val rumFeature = i_2(sdkCore, rumConfiguration.a, rumConfiguration.b, null, 8, null)
                    sdkCore.m(rumFeature)
                    val monitor = S7.b_2(
                        rumFeature.b,
                        sdkCore,
                        rumFeature.g,
                        rumFeature.j,
                        rumFeature.k,
                        rumFeature.e_4,
                        Handler(Looper.getMainLooper()),
                        d8.d_2(sdkCore, s7.b_2(rumFeature.h), s7.b_2(rumFeature.i), 0, 8, null),
                        sdkCore.n(),
                        rumFeature.o,
                        rumFeature.p,
                        rumFeature.q,
                        rumFeature.r,
                        null,
                        8192,
                        null,
                    )
                    // one monitor per SDK core
                    val monitors = J7.b_2.a
                    // Only one monitor is kept per SDK core. A second registration logs and leaves
                    // the first monitor in place.
                    synchronized(monitors) {
                        if (monitors.containsKey(sdkCore)) {
                            g_2.N(sdkCore.l(), 4, Q6.b_2.USER, J7.a_2.Y, null, false, 56)
                        } else {
                            monitors[sdkCore] = monitor
                        }
                    }
                }
            }
            // configure Datadog logs
            run {
                val loggerBuilder = v7.b_2.a_2(null, 1, null)
                loggerBuilder.b = true
                val sdkCore = loggerBuilder.a
                val logsFeature = sdkCore.j("logs")?.let { (it as Y6.i_2).b() as w7.a_2 }
                // The real handler is used only when the sample rate is above zero and the logs
                // feature is registered. Otherwise the fallback z7.e_2 handler is used, the same
                // one as when the logs feature is missing.
                val logHandler: z7.d_2 = if (loggerBuilder.e > 0.0F) {
                    if (logsFeature == null) {
                        g_2.N(sdkCore.l(), 5, Q6.b_2.USER, v7.a_2.X, null, false, 56)
                        z7.e_2()
                    } else {
                        z7.a_2(
                            logsFeature.e,
                            x7.a_2(sdkCore.h()),
                            sdkCore,
                            logsFeature.c,
                            loggerBuilder.b,
                            loggerBuilder.c,
                            loggerBuilder.d,
                            s7.b_2(loggerBuilder.e),
                            loggerBuilder.f,
                        )
                    }
                } else {
                    z7.e_2()
                }
                val logger = v7.b_2(logHandler)
                // These attributes are added to every entry this logger sends.
                logger.a("build_type", "release")
                logger.a("device", "android")
                // This tree is planted last because it needs the logs feature registered above.
                qj.d_2.a.s(DatadogTree(3, logger))
            }
        }

        // Each headless feature resolves its Deps from its own named subscope.
        run {
            val deps = scope
                .openSubScope("DeepLinksHeadless")
                .getInstance(DeepLinksHeadless.Deps::class.java)
            val feature = EffektStandaloneFeature(
                updOf(DeepLinksHeadless.State, DeepLinksHeadless.Effects.SubscribeToInputs),
                { msg: DeepLinksHeadless.Msg, state: DeepLinksHeadless.State ->
                    when (msg) {
                        is DeepLinksHeadless.Msg.InputReceived -> when (val input = msg.input) {
                            is DeepLinksHeadless.Input.DeepLinkIntent ->
                                updOf(state, DeepLinksHeadless.Effects.ProcessDeepLinkIntent(input.intent))
                        }
                        is DeepLinksHeadless.Msg.DeepLinkResultLoaded ->
                            DeepLinksHeadless.handleDeepLinkResult(state, msg.result)
                        is DeepLinksHeadless.Msg.ShortLinkProcessed -> {
                            val result = msg.result
                            // A short link that resolves to another short link ends processing
                            // with no data instead of going back through handleDeepLinkResult. Any
                            // other result is handled normally.
                            if (result is DeepLinkResult.ShortLink) {
                                updOf(
                                    state,
                                    DeepLinksHeadless.Effects.NotifyOutput(
                                        DeepLinksHeadless.Output.DeepLinkProcessingFinished.WithNoData
                                    )
                                )
                            } else {
                                DeepLinksHeadless.handleDeepLinkResult(state, result)
                            }
                        }
                    }
                },
                deps,
                holderOf(),
            )
            // The feature's runtime context is passed on for c1.f_2.A to use.
            c1.f_2.A(feature.runtime.coroutineContext)
            features += feature
        }

        run {
            val deps = scope
                .openSubScope("PopUpMessagesHeadless")
                .getInstance(PopUpMessagesHeadless.Deps::class.java)
            val feature = EffektStandaloneFeature(
                Upd(PopUpMessagesHeadless.State.Idle, setOf(PopUpMessagesHeadless.Effects.SubscribeToInputs)),
                { msg: PopUpMessagesHeadless.Msg, state: PopUpMessagesHeadless.State ->
                    PopUpMessagesHeadless.update(msg, state)
                },
                deps,
                holderOf(),
            )
            c1.f_2.A(feature.runtime.coroutineContext)
            features += feature
        }

        run {
            // This runs after the features have started, so prefetching doesn't delay their setup.
            DiPrefetcher.prefetch(scope)
        }

        run {
            // look up the clipboard service once during startup
            getSystemService(ClipboardManager::class.java)
            // This closes the measure opened in setupScope and marks the end of onCreate's work.
            finishMeasure(14, "App_onCreate")
        }

    }


    /**
     * Each call resolves DispatchersHolder from the scope, so it works only after setupScope.
     */
    private fun holderOf() = scope
        .getInstance(DispatchersHolder::class.java)

    override fun attachBaseContext(base: Context?) {

        // FullStory is initialised with the raw base context before super attaches it, so it is in
        // place before any other Application code runs.
        FS.init(this, base)

        super.attachBaseContext(base)
    }


}
