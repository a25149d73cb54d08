package com.privovik.squire.android.main

import android.app.Activity
import android.os.Bundle
import org.robolectric.android.controller.ActivityController
import toothpick.Toothpick

/** The activities the running test has started, the newest last. */
private val controllers = mutableListOf<ActivityController<*>>()

/** Set up as [ActivityController.setup] does, and kept until [closeStarted]. */
fun <T : Activity> ActivityController<T>.started(): ActivityController<T> = setup().also { controllers += it }

/** Set up from the [saved] state of an activity the system ended, as [started] keeps it. */
fun <T : Activity> ActivityController<T>.restored(saved: Bundle): ActivityController<T> = setup(saved).also { controllers += it }

/**
 * After a test: destroys the activities it started and left running, the newest first, then closes
 * the scopes. An activity left running keeps its screens' work going, which a server's answer can
 * carry on into the next test, onto scopes already closed.
 */
fun closeStarted() {
    while (controllers.isNotEmpty()) controllers.removeAt(controllers.lastIndex).close()
    Toothpick.reset()
}
