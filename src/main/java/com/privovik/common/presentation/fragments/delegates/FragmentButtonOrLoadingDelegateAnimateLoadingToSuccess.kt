package com.privovik.common.presentation.fragments.delegates

import com.privovik.squireui.indicators.SquireLoadingWithSuccessWidget
import kotlinx.coroutines.coroutineScope

/**
 * Animate the loading view to the loading with success state
 */
internal suspend fun FragmentButtonOrLoadingDelegate.animateLoadingToSuccess() = coroutineScope {

    // The cast throws ClassCastException unless the loading view is a
    // SquireLoadingWithSuccessWidget.
    val loadingWithSuccessWidget = loadingView() as SquireLoadingWithSuccessWidget
    // Passing this scope ties the success animation to it, so the call returns after its children
    // complete.
    loadingWithSuccessWidget.animateLoadingToSuccess(this)
}
