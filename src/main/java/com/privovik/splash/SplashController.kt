package com.privovik.splash

import android.os.Looper
import com.privovik.common.AppVersion
import com.privovik.common.trymonad.Try
import com.privovik.common.utils.AssertionException
import com.privovik.mvu.v2.DispatchersHolder
import com.privovik.splash.forceupdate.CheckUpdateRequest
import com.privovik.splash.forceupdate.ForceUpdateApi
import com.privovik.splash.forceupdate.ForceUpdateStorage
import com.privovik.squire.screens.splash.CommonSplashController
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
import screens.ContentScreen
import screens.GooglePlayScreen

@Suppress("UnnecessaryAbstractClass", "LongParameterList")
abstract class SplashController {
    var pendingState: Splash.State? = null
    var paused = false
    abstract suspend fun requestState(
        onBalanceRequest: suspend () -> Unit
    ): Splash.State.OnSplashResultState

    abstract fun getAppVersion(): AppVersion
    abstract fun getNavigator(): Router
    abstract fun getForceUpdateApi(): ForceUpdateApi
    abstract fun getForceUpdateStorage(): ForceUpdateStorage
    abstract fun getLoadedState(): ContentScreen
    abstract fun getDispatchers(): DispatchersHolder
    abstract fun getPackageName(): String

    /**
     * Replay of 1 lets a late collector still see the latest state, and the spare buffer slot with
     * DROP_OLDEST means emit never suspends.
     */
    private val stateFlow: MutableSharedFlow<Splash.State> = MutableSharedFlow(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val states: SharedFlow<Splash.State> = stateFlow

    private val googlePlayScreen: Screen by lazy {
        GooglePlayScreen(args = GooglePlayScreenArgs(getPackageName()))
    }

    open fun createFragment(
        splashArgs: SplashArgs.ContentByContainerId
    ): SplashFragment =
        SplashFragment().also {
            it.args = splashArgs
        }

    open suspend fun onSplashStart() {
        assertMainThread()
    }

    open suspend fun onSplashEnd() {
    }

    open suspend fun showInitialState() {
        assertMainThread()
        updateState(Splash.State.Splash(getAppVersion()))
    }

    fun showContent() {
        assertMainThread()
        getNavigator().navigate(googlePlayScreen, true)
    }

    var pendingErrorReport: Boolean = false

    fun updateForUpdateStateIfPossible(
        coroutineScope: CoroutineScope,
        isInitialState: () -> Boolean
    ) {
        // NonCancellable lets the check and the storage writes finish even if the caller's scope
        // is cancelled.
        coroutineScope.launch(getDispatchers().getDefault() + NonCancellable) {
            val controller = this@SplashController as CommonSplashController
            if (isInitialState()) {
                if (controller.forceUpdateChecker.shouldCheck()) {
                    controller.performStateUpdateRequest("com.example.sampleshop", "3.16-sampleshop-")
                }
            } else {
                // Outside the initial state, the checker is reset rather than queried.
                controller.forceUpdateChecker.reset()
            }
        }
    }

    suspend fun performStateUpdateRequest(packageName: String, versionName: String) {
        val request = CheckUpdateRequest("android", packageName, versionName)
        val result = getForceUpdateApi().checkUpdate(request)
        if (result is Try.Success) {
            val newState = result.value.update
            val oldState = getForceUpdateStorage().getUpdate()
            if (oldState == newState) {
                BookingLogger.debug("state update: no. it is the same")
            } else {
                BookingLogger.debug("state update: yes. old state = $oldState, new state = $newState")
                getForceUpdateStorage().setUpdate(newState)
                // Resetting the last shown date to epoch day 0 makes any changed update state
                // count as never shown.
                getForceUpdateStorage().setLastShownDate(LocalDate.ofEpochDay(0L))
            }
            // Marked checked only on success, so a failed request leaves the check due again.
            getForceUpdateStorage().markChecked()
        } else if (result is Try.Failure) {
            BookingLogger.error("force update splash check issue", result.error)
        }
    }

    suspend fun showSplash(
        onFetchFinished: suspend () -> Unit): Unit =
        withContext(getDispatchers().getMain()) {
            coroutineScope {
                // After the fetch callback, waits 300 ms before returning control to requestState.
                val onBalanceRequest = suspend {
                    onFetchFinished()
                    delay(300L)
                }
                // The initial Splash state is emitted before the request, so the screen has a
                // state while the request runs.
                showInitialState()
                val state = requestState(onBalanceRequest)
                // Relies on replay: if Content is emitted before this collector subscribes, it is
                // still seen, unless a later state has replaced it.
                val contentWasShown = async {
                    waitTillContentShown()
                }
                updateState(state)

                // Blocks until some Content state is emitted. If paused holds it back, showSplash
                // does not return.
                contentWasShown.await()

                onSplashEnd()
            }
            // Runs only after every child of coroutineScope, including the Content wait, has
            // finished.
            assertMainThread()
            // A report still pending after the splash ends is handled here, so navigation happens
            // once, whichever path clears the flag first.
            if (pendingErrorReport) {
                assertMainThread()
                getNavigator().navigate(getLoadedState(), false)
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
        // Clearing first means a state set while not paused also discards any older pending one.
        pendingState = null
        // While paused, nothing is emitted; only the newest state is kept in pendingState, so
        // earlier pending states are dropped.
        if (paused) {
            pendingState = newState
            return
        }
        stateFlow.emit(newState)

        // Only emitted Error states trigger this. An Error held while paused does not.
        if (newState is Splash.State.Error) {
            assertMainThread()
            if (pendingErrorReport) {
                assertMainThread()
                getNavigator().navigate(getLoadedState(), false)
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
