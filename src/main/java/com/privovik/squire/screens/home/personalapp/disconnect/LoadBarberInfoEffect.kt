/*
 * Reads the current personal app config and loads its barber; with no config it returns
 * NoBarberInfoFound, otherwise it wraps the getOrNull result, possibly null, in UpdateBarberInfo.
 */
package com.privovik.squire.screens.home.personalapp.disconnect

import com.privovik.common.trymonad.getOrNull

internal class LoadBarberInfoEffect {
    suspend operator fun invoke(
        deps: DisconnectFromBarber.Deps
    ): DisconnectFromBarber.Msg {
        val config = deps.personalAppRepository.current() ?: return DisconnectFromBarber.Msg.NoBarberInfoFound
        val barber = deps.barbersRepository.getBarber(config.barberId).getOrNull()

        return DisconnectFromBarber.Msg.UpdateBarberInfo(barber)
    }
}
