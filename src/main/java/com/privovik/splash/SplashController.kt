/*
 * Drives the splash screen: it publishes UI states through a replaying shared flow, runs the
 * subclass's splash work, and finishes only once a Content state has been emitted. Subclasses
 * supply that work plus the version, router, update API and storage. On the main dispatcher,
 * showSplash calls showInitialState, onSplashShown, doWorkDuringSplash, updateState and
 * onSplashHidden in that order. While paused, updateState keeps the newest state in pendingState
 * instead of emitting it. Separately, a background check asks the update API for the app's update
 * state and stores it when it has changed.
 */
package com.privovik.splash

import android.app.Activity
import android.os.Looper
import com.privovik.common.AppVersion
import com.privovik.common.trymonad.Try
import com.privovik.common.utils.AssertionException
import com.privovik.mvu.v2.DispatchersHolder
import com.privovik.splash.forceupdate.CheckUpdateRequest
import com.privovik.splash.forceupdate.ForceUpdateApi
import com.privovik.splash.forceupdate.ForceUpdateStorage
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.BookingLogger
import navigation.Router
import navigation.Screen
import navigation.PermissionsFragmentScreen
import screens.GooglePlayScreen

@Suppress("UnnecessaryAbstractClass", "LongParameterList")
abstract class SplashController {
    /**
     * Holds at most one state submitted while paused, because updateState overwrites it on every
     * call.
     */
    var pendingState: Splash.State? = null
    var paused = false
    abstract suspend fun doWorkDuringSplash(
        onBalanceRequest: suspend () -> Unit
    ): Splash.State.OnSplashResultState

    abstract val appVersion: AppVersion
    abstract val navigator: Router
    abstract val forceUpdateApi: ForceUpdateApi
    abstract val forceUpdateStorage: ForceUpdateStorage
    abstract val loadedState: PermissionsFragmentScreen
    abstract val dispatchers: DispatchersHolder
    abstract val packageName: String

    /**
     * Replaying one value lets a collector that starts late, such as waitTillContentShown, still
     * see the latest state, and the extra slot with DROP_OLDEST means emit never suspends.
     */
    private val stateFlow: MutableSharedFlow<Splash.State> = MutableSharedFlow(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val states: SharedFlow<Splash.State> = stateFlow

    /**
     * Being lazy, this reads the abstract packageName on first use rather than while the base
     * class is being constructed.
     */
    private val googlePlayScreen: Screen by lazy {
        GooglePlayScreen(args = GooglePlayScreenArgs(packageName))
    }

    open fun createFragment(
        id: SplashArgs.ContentByContainerId
    ): SplashFragment =
        SplashFragment().also {
            it.args = id
        }

    open suspend fun onSplashShown() {
        assertMainThread()
    }

    open suspend fun onSplashHidden() {
    }

    open suspend fun onRetry() {
    }

    fun closeApplication(activity: Activity) {
        activity.finish()
    }

    /**
     * While postponed, states are held back; on release the newest held state is shown.
     */
    suspend fun postponeUiStateUpdates(postpone: Boolean) {
        paused = postpone
        // The release goes through updateState, which clears pendingState before it emits, so a
        // held state is shown once.
        if (!postpone) pendingState?.let { updateState(it) }
    }

    fun switchEnvironment() {
        navigator.navigateTo(loadedState, false)
    }

    open suspend fun showInitialState() {
        assertMainThread()
        updateState(Splash.State.Splash(appVersion))
    }

    fun showContent() {
        assertMainThread()
        navigator.navigateTo(googlePlayScreen, true)
    }

    var pendingErrorReport: Boolean = false

    fun updateForUpdateStateIfPossible(
        coroutineScope: CoroutineScope,
        isInitialState: () -> Boolean
    ) {
        // Adding NonCancellable means cancelling the given scope does not stop a check that has
        // already started.
        coroutineScope.launch(dispatchers.default + NonCancellable) {
            val controller = this@SplashController
            if (isInitialState()) {
                if (controller.forceUpdateStorage.isCheckDue()) {
                    // The version shown on the splash carries a leading "v"; the check takes the version name.
                    controller.performStateUpdateRequest(controller.packageName, controller.appVersion.version.value.removePrefix("v"))
                }
            } else {
                controller.forceUpdateStorage.clearLastCheckDate()
            }
        }
    }

    suspend fun performStateUpdateRequest(packageName: String, versionName: String) {
        val request = CheckUpdateRequest("android", packageName, versionName)
        val result = forceUpdateApi.checkUpdate(request)
        if (result is Try.Success) {
            val newState = result.value.update
            val oldState = forceUpdateStorage.getState()
            // Storage is written only when the reported state differs from the stored one. The
            // check date is saved after every successful response, changed or not, while a failure
            // is only logged.
            if (oldState == newState) {
                BookingLogger.debug("state update: no. it is the same")
            } else {
                BookingLogger.debug("state update: yes. old state = $oldState, new state = $newState")
                forceUpdateStorage.setState(newState)
                forceUpdateStorage.setLastStateUpdateDate(LocalDate.ofEpochDay(0L))
            }
            forceUpdateStorage.saveLastCheckDate()
        } else if (result is Try.Failure) {
            BookingLogger.error("force update splash check issue", result.error)
        }
    }

    suspend fun showSplash(
        onFetchFinished: suspend () -> Unit): Unit =
        withContext(dispatchers.main) {
            // coroutineScope returns only after the async wait below completes, so onSplashHidden
            // and the error-report step run only after a Content state.
            coroutineScope {
                // Passed to the splash work: it runs the caller's callback, then waits 300 ms
                // before returning to that work.
                val onBalanceRequest = suspend {
                    onFetchFinished()
                    delay(300L)
                }
                showInitialState()
                onSplashShown()
                val state = doWorkDuringSplash(onBalanceRequest)
                // The flow replays its latest value, so this still sees a Content state emitted by
                // updateState below. If the emitted state is not Content, the splash keeps waiting
                // for a later Content emission.
                val contentWasShown = async {
                    waitTillContentShown()
                }
                updateState(state)

                contentWasShown.await()

                onSplashHidden()
            }
            assertMainThread()
            if (pendingErrorReport) {
                assertMainThread()
                navigator.navigateTo(loadedState, false)
                pendingErrorReport = false
            }
        }

    private suspend fun waitTillContentShown() {
        stateFlow
            .filter { it is Splash.State.Content }
            .first()
    }

    suspend fun updateState(newState: Splash.State) {
        assertMainThread()
        // Example: while paused, updateState(A) then updateState(B) leaves pendingState = B, so
        // releasing the pause emits only B.
        pendingState = null
        if (paused) {
            pendingState = newState
            return
        }
        stateFlow.emit(newState)

        // Only an Error state that was actually emitted, not one held back while paused, can
        // trigger the pending navigation.
        if (newState is Splash.State.Error) {
            assertMainThread()
            if (pendingErrorReport) {
                assertMainThread()
                navigator.navigateTo(loadedState, false)
                pendingErrorReport = false
            }
        }
    }

    // Reports, rather than throws, when called off the main thread.
    private fun assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            BookingLogger.recordException(AssertionException("Failed requirement"))
        }
    }

}
