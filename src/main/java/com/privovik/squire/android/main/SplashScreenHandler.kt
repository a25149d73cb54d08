package com.privovik.squire.android.main

import androidx.core.splashscreen.SplashScreen.KeepOnScreenCondition
import androidx.core.splashscreen.SplashScreen.OnExitAnimationListener
import androidx.core.splashscreen.SplashScreenViewProvider

/**
 * Keeps the system splash on screen while the activity's root is hidden, and removes it at once
 * when it exits.
 */
class SplashScreenHandler(activity: MainActivity) :
    KeepOnScreenCondition by RootHiddenChecker(activity), OnExitAnimationListener {

    override fun onSplashScreenExit(splashScreenViewProvider: SplashScreenViewProvider) {
        splashScreenViewProvider.remove()
    }
}
