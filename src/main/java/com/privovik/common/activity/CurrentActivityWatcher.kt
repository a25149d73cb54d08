/*
 * Keeps the most recently started or resumed Activity in a MutableSharedFlow with a replay of one.
 * It sets the value to null when that same activity stops. Callers can collect the flow, or run
 * code right away against the replayed value.
 */
package com.privovik.common.activity

import android.app.Activity
import android.app.Application
import kotlinx.coroutines.flow.MutableSharedFlow
import logging.BookingLogger

class CurrentActivityWatcher(application: Application) {

    private val currentActivityState =
        MutableSharedFlow<Activity?>(replay = 1)
    /**
     * Exposes the same mutable flow instance, typed as MutableSharedFlow.
     */
    val currentActivityFlow = currentActivityState

    init {
        application.registerActivityLifecycleCallbacks(
            object : SimpleActivityLifecycleCallbacks() {

                override fun onActivityResumed(activity: Activity) {
                    updateActivity(activity)
                }

                override fun onActivityStarted(activity: Activity) {
                    updateActivity(activity)
                }

                override fun onActivityStopped(activity: Activity) {
                    // The value is cleared only if the stopping activity is the one held, so a
                    // late stop from an older activity does not wipe out a newer one.
                    if (currentActivityState.replayCache.lastOrNull() == activity) {
                        updateActivity(null)
                    }
                }
            })
    }

    private fun updateActivity(activity: Activity?) {
        // Equal values are skipped, so the start and then the resume of the same activity cause a
        // single emission.
        if (currentActivityState.replayCache.lastOrNull() != activity) {
            currentActivityState.tryEmit(activity)
        }
    }

    /**
     * call some function with the current Activity, if there is one
     */
    fun callWithActivity(action: (Activity) -> Unit) {
        // The fallback does nothing, so with no activity the call only logs.
        withActivityOrElse({}, action)
    }

    @Suppress("TooGenericExceptionCaught")
    fun <T : Any> withActivityOrElse(
        noActivityAction: () -> T,
        action: (Activity) -> T
    ): T {
        // Reading replayCache gives the last emitted value without collecting; before the first
        // emission it is empty, so the fallback runs.
        val activity = currentActivityState.replayCache.lastOrNull()
        return if (activity == null) {
            BookingLogger.logThrowable(NoResumedActivityFound())
            noActivityAction()
        } else {
            action(activity)
        }
    }
}
