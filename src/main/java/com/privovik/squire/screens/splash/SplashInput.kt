package com.privovik.squire.screens.splash

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * What the root flow tells the splash about loading the main screen.
 */
sealed class SplashInput {
    data object MainScreenIsLoading : SplashInput()
    data object MainScreenLoadSuccessfully : SplashInput()
    data class MainScreenLoadFailed(val error: Throwable) : SplashInput()
}

/**
 * Replays the last input, so a result sent before the splash starts waiting is still seen; the
 * splash resets it to MainScreenIsLoading once read.
 */
class SplashInputs : MutableSharedFlow<SplashInput> by MutableSharedFlow(replay = 1)

/**
 * What the splash tells the root flow.
 */
sealed class SplashOutput {
    data object RetryContentLoad : SplashOutput()
    data object SplashRemoved : SplashOutput()
}

/**
 * Replays the last output, so a screen made after the splash has gone (the home rebuilt at a
 * sign-in) still learns that it has.
 */
class SplashOutputs : MutableSharedFlow<SplashOutput> by MutableSharedFlow(replay = 1)

/**
 * Logged when the main screen gives no result within the splash watchdog's delay.
 */
class SplashMainLoadingTookTooLong(message: String) : Exception(message)
