/*
 * Brings the button back as the loading view, spinning or showing success, shrinks away; both
 * animations run together, and the call returns when both finish.
 */
package com.privovik.common.presentation.fragments.delegates

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun FragmentButtonOrLoadingDelegate.animateLoadingOrSuccessToButton() = coroutineScope {
    awaitAll(
        async {
            animateVisibilityChange(buttonView(), true)
        },
        async {
            animateVisibilityChange(loadingView(), false)
        }
    )
}
