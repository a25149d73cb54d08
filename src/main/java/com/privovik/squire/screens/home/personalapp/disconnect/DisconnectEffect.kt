/*
 * Runs DisconnectWork inside a channelFlow, emitting each DisconnectFromBarber message the work
 * sends.
 */
package com.privovik.squire.screens.home.personalapp.disconnect

import kotlinx.coroutines.flow.channelFlow

internal class DisconnectEffect {
    operator fun invoke(
        deps: DisconnectFromBarber.Deps
    ) = channelFlow<DisconnectFromBarber.Msg> { DisconnectWork(deps).run(this) }
}
