/*
 * Builds the home appointments view model on EffektViewModel, handing it a starting Upd, the
 * restore and update functions, the deps and the saved state handle. The starting Upd copies the
 * booking summary from the args into state and always subscribes to appointment review requests
 * and splash outputs.
 */
package com.privovik.squire.screens.home.appointments

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import javax.inject.Inject

class HomeAppointmentsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: HomeAppointments.Deps
) : EffektViewModel<HomeAppointments.State, HomeAppointments.Msg, HomeAppointments.Deps>(
    initialUpd(deps),
    HomeAppointments::restore,
    HomeAppointments::update,
    deps,
    savedStateHandle
) {
    companion object {
        private fun initialUpd(deps: HomeAppointments.Deps): Upd<HomeAppointments.State, HomeAppointments.Msg, HomeAppointments.Deps> {
            // A shopCount of 2 gives true; 1 or 0 gives false, and in both of those cases
            // LoadBrandSingleShop is added below.
            val moreThanOneShop = deps.brandInfoProvider.shopCount() > 1
            val state = HomeAppointments.State(customerBookingSummary = deps.args.customerBookingSummary)
            val effects = mutableSetOf<Effekt<HomeAppointments.Deps, HomeAppointments.Msg>>(
                HomeAppointments.Effects.SubscribeToApptReviewsRequests,
                HomeAppointments.Effects.SubscribeToSplashOutputs
            )

            // A brand with a single shop loads that shop up front
            if (!moreThanOneShop) {
                effects += HomeAppointments.Effects.LoadBrandSingleShop
            }

            return Upd(state, effects)
        }
    }
}
