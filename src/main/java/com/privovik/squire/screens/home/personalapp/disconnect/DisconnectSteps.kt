package com.privovik.squire.screens.home.personalapp.disconnect

import androidx.core.content.edit
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class DisconnectSteps(
    private val deps: DisconnectFromBarber.Deps,
    private val producer: ProducerScope<DisconnectFromBarber.Msg>
) {
    suspend fun run() {
        // The pauses (1500, 1500, 550 ms) pace the messages so each screen state stays visible
        // before the next.
        delay(1500)

        // The stored key is removed before success is reported, so the message never precedes the
        // removal.
        deps.personalAppRepository.prefs.edit {
            remove("SHARED_PREFS_BARBER_APP_KEY")
        }

        producer.send(DisconnectFromBarber.Msg.DisconnectedSuccessfully)

        delay(1500)
        producer.send(DisconnectFromBarber.Msg.CloseScreenAfterDisconnection)

        // The parent hears of the disconnection only after the close message has been sent; the
        // closed screen's view model cancels its effects, so this last step runs on past that.
        withContext(NonCancellable) {
            delay(550)
            deps.parentListener.onBarberDisconnected(DisconnectFromBarber.Output.BarberWasDisconnected)
        }
    }
}
