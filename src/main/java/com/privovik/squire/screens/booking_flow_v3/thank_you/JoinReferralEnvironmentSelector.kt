/*
 * Selects the environment provider from the thank-you screen's dependencies, handing back the
 * injected field as it stands.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you

import com.privovik.common.data.environment.EnvironmentProvider

internal object JoinReferralEnvironmentSelector : (BookingThankYou.Deps) -> EnvironmentProvider {
    override fun invoke(deps: BookingThankYou.Deps): EnvironmentProvider = deps.environmentProvider
}
