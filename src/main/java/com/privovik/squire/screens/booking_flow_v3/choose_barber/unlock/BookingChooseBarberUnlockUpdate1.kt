/*
 * Maps Deps to the pair of alert inputs and error delegate, the same pair that the
 * CodeValidationFailed branch of update hands to AlertEffects.ShowError.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock

import com.privovik.alerts.AlertShower
import com.privovik.squire.data.network.error.ErrorDelegate

private object BookingChooseBarberUnlockUpdate1 : Function1<BookingChooseBarberUnlock.Deps, Pair<AlertShower.Inputs, ErrorDelegate>> {
    override fun invoke(deps: BookingChooseBarberUnlock.Deps): Pair<AlertShower.Inputs, ErrorDelegate> {
        return Pair(deps.alertShowerInputs, deps.errorDelegate)
    }
}
