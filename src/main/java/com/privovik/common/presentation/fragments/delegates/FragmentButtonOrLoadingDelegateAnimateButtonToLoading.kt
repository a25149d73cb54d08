/*
 * Swaps the button for the loading view, running both scale-and-fade animations at once and
 * returning only when both have ended.
 */
package com.privovik.common.presentation.fragments.delegates

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun FragmentButtonOrLoadingDelegate.animateButtonToLoading() = coroutineScope {
    awaitAll(
        async { animateVisibilityChange(buttonView(), false) },
        async { animateVisibilityChange(loadingView(), true) }
    )
}
