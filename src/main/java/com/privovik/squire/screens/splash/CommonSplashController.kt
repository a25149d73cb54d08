/*
 * Runs remote config setup and the given navigation work together with an optional update check,
 * then waits for the main screen to report how its load went. splashInputs and splashOutputs are
 * flows shared with the main screen: inputs carry load results, and outputs ask for a reload or
 * report that the splash is gone. pendingJob holds at most one watchdog coroutine that sets an
 * error state after 30 seconds. Starting a new watchdog cancels the previous one, and a received
 * result or a hidden splash cancels it too. On success, the stored update state chooses a forced
 * update, a soft update or the content.
 */
package com.privovik.squire.screens.splash

import com.privovik.squire.R
import navigation.Router
import navigation.PermissionsFragmentScreen
import com.privovik.common.AppVersion
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.remoteconfig.InitializableRemoteConfig
import com.privovik.common.trymonad.Try
import com.privovik.common.utils.measureExecution
import com.privovik.mvu.v2.DispatchersHolder
import com.privovik.resources.Text
import com.privovik.splash.Splash
import com.privovik.splash.SplashArgs
import com.privovik.splash.SplashController
import com.privovik.splash.SplashFragment
import com.privovik.splash.forceupdate.CheckUpdateResponse
import com.privovik.splash.forceupdate.ForceUpdateApi
import com.privovik.splash.forceupdate.ForceUpdateStorage
import com.privovik.squire.BuildConfig
import com.privovik.squire.android.app.FeatureConfig
import com.privovik.squire.android.screens.SimpleScreenFactory
import com.privovik.squire.data.network.error.ErrorDelegate
import logging.BookingLogger
import java.time.Duration
import java.time.LocalDate
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

abstract class CommonSplashController(
    protected val router: Router,
    override val appVersion: AppVersion,
    override val forceUpdateApi: ForceUpdateApi,
    override val forceUpdateStorage: ForceUpdateStorage,
    private val dispatchersHolder: DispatchersHolder,
    private val configProvider: ConfigProvider,
    private val errorDelegate: ErrorDelegate,
    private val splashInputs: SplashInputs,
    private val splashOutputs: SplashOutputs,
    private val remoteConfig: InitializableRemoteConfig,
) : SplashController() {
    override val dispatchers: DispatchersHolder
        get() = dispatchersHolder

    override val packageName: String
        get() = BuildConfig.APPLICATION_ID
    override val navigator: Router
        get() = router

    override val loadedState: PermissionsFragmentScreen =
        PermissionsFragmentScreen(fragmentCreator = SimpleScreenFactory(3))

    override fun createFragment(id: SplashArgs.ContentByContainerId): SplashFragment =
        CommonSplashFragment().apply {
            args = id
        }

    /**
     * Inside the async block, config initialization (given a 3 000 ms limit) finishes before
     * function() starts, so the navigation work can rely on initialized config; both steps are
     * timed against a 4 000 ms threshold.
     */
    final override suspend fun doWorkDuringSplash(function: suspend () -> Unit): Splash.State.OnSplashResultState =
        coroutineScope {
            val remoteConfigFetchTask =
                async(dispatchersHolder.default) {
                    measureExecution(
                        "Splash_remoteConfig",
                        maxDelayMs = 4_000,
                    ) {
                        remoteConfig.initialize(3_000)
                    }

                    measureExecution("Splash_navToContent", maxDelayMs = 4_000) {
                        function()
                    }
                }

            // Runs alongside the remote config task and is not awaited directly; whether it checks
            // comes from FeatureConfig.
            updateForUpdateStateIfPossible(this) {
                FeatureConfig.forceUpdateOnSplash.isEnabled(configProvider)
            }
            remoteConfigFetchTask.await()
            // The watchdog starts only after the navigation work has returned; getAndSet swaps it
            // in and cancels any earlier timer in one step.
            pendingJob.getAndSet(
                async {
                    logAndDisplayErrorAfterDelay(30_000)
                },
            )?.cancel()

            // coroutineScope returns only after all its children end, so the watchdog started
            // above must be cancelled before the result comes back; getMainScreenLoadResult does
            // this as soon as a load result arrives.
            async { waitTillMainScreenLoaded() }.await()
        }

    private suspend fun waitTillMainScreenLoaded(): Splash.State.OnSplashResultState {
        // Each failure shows an error and loops, so the splash waits for the next load result, for
        // example the one that follows a retry.
        while (true) {
            when (val mainLoadResult = getMainScreenLoadResult()) {
                is Try.Success -> {
                    val updateClearedInterval =
                        FeatureConfig.forceUpdateIntervalDays.read(configProvider)

                    val force = forceUpdateStorage.getState()
                    BookingLogger.log("current force update state is $force")
                    return when (force) {
                        CheckUpdateResponse.Update.Force -> Splash.State.OnSplashResultState.ForceUpdate
                        CheckUpdateResponse.Update.Optional -> {
                            val now = LocalDate.now()
                            // Whole days between the stored date and today, for example a stored
                            // date three days ago gives 3. With an interval of 7 that yields
                            // ContentRequested. At 7 or more days it yields SoftUpdate and stores
                            // today, so the next soft prompt waits another full interval.
                            val daysDiff =
                                Duration
                                    .between(forceUpdateStorage.getLastStateUpdateDate().atStartOfDay(), now.atStartOfDay())
                                    .toDays()
                            if (daysDiff >= updateClearedInterval) {
                                forceUpdateStorage.setLastStateUpdateDate(now)
                                Splash.State.OnSplashResultState.SoftUpdate
                            } else {
                                Splash.State.OnSplashResultState.ContentRequested
                            }
                        }
                        CheckUpdateResponse.Update.None -> Splash.State.OnSplashResultState.ContentRequested
                    }
                }

                is Try.Failure -> {
                    Splash.State.Error(message = errorDelegate.toText(mainLoadResult.error)).also {
                        updateState(it)
                    }
                }
            }
        }
    }

    /**
     * Suspends until an input other than MainScreenIsLoading appears, which is the first real load
     * result.
     */
    private suspend fun getMainScreenLoadResult(): Try<Unit> {
        val loadResult =
            splashInputs
                .first { it !is SplashInput.MainScreenIsLoading }
        // A result has arrived, so the slow-loading error must no longer fire.
        pendingJob.getAndSet(null)?.cancel()
        // Puts the loading marker back so the next call's first skips it and waits for a fresh
        // result instead of reading this one again.
        splashInputs.emit(SplashInput.MainScreenIsLoading)
        return when (loadResult) {
            is SplashInput.MainScreenLoadFailed -> {
                Try.Failure(loadResult.error)
            }

            is SplashInput.MainScreenLoadSuccessfully -> {
                Try.Success(Unit)
            }

            is SplashInput.MainScreenIsLoading -> {
                // The predicate passed to first excludes this case.
                error("should not happen")
            }
        }
    }

    /**
     * Shows the error and logs the elapsed time only if nothing cancels this coroutine before
     * maximumVisibility milliseconds pass.
     */
    private suspend fun logAndDisplayErrorAfterDelay(maximumVisibility: Long) {
        val enterTime = System.currentTimeMillis()
        delay(maximumVisibility)
        val loadedMillis = System.currentTimeMillis() - enterTime
        BookingLogger.logException(SplashMainLoadingTookTooLong("MainScreenLoading no result after  $loadedMillis ms"))
        updateState(Splash.State.Error(message = (Text.ResText(R.string.splash_screen_loading_too_long))))
    }

    override suspend fun onRetry() {
        onRetryImpl()
    }

    override suspend fun onSplashHidden() {
        onSplashHiddenImpl()
    }

    override suspend fun onSplashShown() {
        onSplashShownImpl()
    }

    /**
     * Because the watchdog is a child of this scope, onRetry suspends until a load result cancels
     * it or it times out and shows the error.
     */
    private suspend fun onRetryImpl() {
        super.onRetry()
        coroutineScope {
            updateState(Splash.State.Splash(appVersion))
            pendingJob.getAndSet(
                async {
                    logAndDisplayErrorAfterDelay(30_000)
                },
            )?.cancel()
            // Emitted after the watchdog is in place, so a reload that never answers still ends in
            // an error.
            splashOutputs.emit(SplashOutput.RetryContentLoad)
        }
    }

    private suspend fun onSplashHiddenImpl() {
        super.onSplashHidden()
        // Cancels the watchdog so no error state is set after the splash has left the screen.
        pendingJob.getAndSet(null)?.cancel()
        splashOutputs.emit(SplashOutput.SplashRemoved)
    }

    private suspend fun onSplashShownImpl() {
        // Emitted before super.onSplashShown() so that any earlier result is replaced before the
        // splash starts waiting for one.
        splashInputs.emit(SplashInput.MainScreenIsLoading)
        super.onSplashShown()
    }

    // Job that shows an error if the main screen gives no result in time
    private val pendingJob = AtomicReference<Job?>(null)

}
