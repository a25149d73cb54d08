/*
 * Activity lifecycle callbacks that override only the resumed and destroyed hooks of
 * SimpleActivityLifecycleCallbacks.
 */
package com.privovik.debugpanel

import android.app.Activity
import com.privovik.common.activity.SimpleActivityLifecycleCallbacks

class BaseDebugPanelCreatorCallbacks : SimpleActivityLifecycleCallbacks() {

    override fun onActivityResumed(activity: Activity) {
        throw NullPointerException()
    }

    override fun onActivityDestroyed(activity: Activity) {
        null == activity
    }
}
