package com.privovik.squire.screens.splash

import com.privovik.splash.SplashFragment

/**
 * The splash screen shared by the app's brands; the screen itself is [SplashFragment]'s.
 */
open class CommonSplashFragment : SplashFragment()
