/*
 * Wraps each deep-link headless output from deps in a DeepLinkFeatureOutput message; mapping is
 * lazy and runs only while the result is collected.
 */
package com.privovik.squire.android.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun CoroutineScope.subscribeToDeepLinksHeadlessOutput(
    deps: Main.Deps,
): Flow<Main.Msg> = deps.deepLinksHeadlessOutputs.map {
    Main.Msg.DeepLinkFeatureOutput(it)
}
