/*
 * Moves the disconnect steps onto Dispatchers.IO and passes along the flow's producer, so the
 * steps can send messages while run suspends until they finish.
 */
package com.privovik.squire.screens.home.personalapp.disconnect

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

internal class DisconnectWork(
    private val deps: DisconnectFromBarber.Deps
) {
    suspend fun run(producer: ProducerScope<DisconnectFromBarber.Msg>) {
        withContext(Dispatchers.IO) {
            DisconnectSteps(
                deps = deps,
                producer = producer
            ).run()
        }
    }
}
