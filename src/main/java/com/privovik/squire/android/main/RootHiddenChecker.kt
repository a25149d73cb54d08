/*
 * Keeps the system splash screen visible for as long as the activity's root view is INVISIBLE; the
 * splash library checks this condition repeatedly.
 */
package com.privovik.squire.android.main

import android.view.View
import androidx.core.splashscreen.SplashScreen.KeepOnScreenCondition

class RootHiddenChecker(private val activity: MainActivity) : KeepOnScreenCondition {
    override fun shouldKeepOnScreen(): Boolean = activity.binding.root.visibility == View.INVISIBLE
}
