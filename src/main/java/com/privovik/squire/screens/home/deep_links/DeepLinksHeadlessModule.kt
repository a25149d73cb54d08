package com.privovik.squire.screens.home.deep_links

import toothpick.config.Module

/**
 * One Inputs and one Outputs for the whole app: MainActivity sends deep-link intents in and reads
 * the results that the app-wide DeepLinksHeadless feature sends out.
 */
class DeepLinksHeadlessModule : Module() {
    init {
        bind(DeepLinksHeadless.Inputs::class.java).toInstance(DeepLinksHeadless.Inputs())
        bind(DeepLinksHeadless.Outputs::class.java).toInstance(DeepLinksHeadless.Outputs())
    }
}
