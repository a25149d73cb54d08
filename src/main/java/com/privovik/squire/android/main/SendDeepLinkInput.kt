/*
 * Forwards one deep-link input to the shared deep-links headless inputs. The scope receiver is
 * unused.
 */
package com.privovik.squire.android.main

import com.privovik.squire.screens.home.deep_links.DeepLinksHeadless
import kotlinx.coroutines.CoroutineScope

@Suppress("UnusedReceiverParameter")
internal suspend fun CoroutineScope.sendDeepLinkInput(
    deps: Main.Deps,
    input: DeepLinksHeadless.Input,
) {
    deps.deepLinksHeadlessInputs.emit(input)
}
