/*
 * Registers activity lifecycle callbacks when constructed, in debug builds only, and puts the
 * button in each activity's content frame at wrap-content size; release builds register nothing.
 */
package com.privovik.debugpanel

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.privovik.common.activity.SimpleActivityLifecycleCallbacks
import com.privovik.squire.BuildConfig

/**
 * Adds the debug panel's floating start button to each started activity in debug builds; a tap on
 * it opens [DebugPanelActivity].
 */
class DebugPanelCreator(application: Application) {
    init {
        if (BuildConfig.DEBUG) {
            application.registerActivityLifecycleCallbacks(object : SimpleActivityLifecycleCallbacks() {
                override fun onActivityStarted(activity: Activity) {
                    val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
                    // onActivityStarted runs on every start, including returns from other screens,
                    // so the tagged-view lookup keeps one button per content view; the panel's own
                    // activity gets none.
                    if (activity is DebugPanelActivity || content.findViewWithTag<MovableDebugPanelStartView>(TAG) != null) return
                    val button = MovableDebugPanelStartView(activity).apply {
                        tag = TAG
                        setOnClickListener { activity.startActivity(Intent(activity, DebugPanelActivity::class.java)) }
                    }
                    content.addView(button, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
                }
            })
        }
    }

    private companion object {
        /**
         * The tag that marks the added button for that lookup.
         */
        const val TAG = "debugPanelStartView"
    }
}
