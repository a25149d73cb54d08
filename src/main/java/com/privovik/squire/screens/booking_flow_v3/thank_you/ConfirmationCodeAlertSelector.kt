/*
 * Selects the alert inputs from the thank-you screen's dependencies, returning the injected field
 * as is.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you

import com.privovik.alerts.AlertShower

internal object ConfirmationCodeAlertSelector : (BookingThankYou.Deps) -> AlertShower.Inputs {
    override fun invoke(deps: BookingThankYou.Deps): AlertShower.Inputs = deps.alertInputs
}
