/*
 * An abstract adapter that gives every ActivityLifecycleCallbacks method an empty body, so a
 * subclass overrides only the events it needs.
 */
package com.privovik.common.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle

abstract class SimpleActivityLifecycleCallbacks :
    Application.ActivityLifecycleCallbacks {

    /**
     * Marked final together with onActivitySaveInstanceState, so subclasses cannot react to
     * creation or state saving; the other callbacks stay open to override.
     */
    final override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // No-op
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // No-op
    }

    override fun onActivityDestroyed(activity: Activity) {}
}
