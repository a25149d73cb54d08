/*
 * Re-evaluates the NPS survey request using a copy of the helper's session state with
 * splashScreenRemoved set to true.
 */
package com.privovik.squire.screens.root

fun notifyNpsHelperSplashScreenRemoved(
    deps: RootFlow.Deps
) {
    deps.npsSurveyHelper.run {
        evaluateSurveyRequest(sessionState.copy(splashScreenRemoved = true))
    }
}
