package com.privovik.squire.screens.splash.branded

import com.privovik.squire.screens.splash.flagship.FlagshipSplashController

/**
 * The splash controller of the brand this app is built for: the flagship app's.
 */
typealias BrandedSplashController = FlagshipSplashController
