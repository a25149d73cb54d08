/*
 * Adds bindings to the fragment's DI scope so that each child screen's ParentListener interface
 * resolves to the root flow view model, which implements all of them. It also gives two screens
 * default Inputs objects.
 */
package com.privovik.squire.screens.root

import com.privovik.squire.screens.appointment_details.AppointmentDetails
import com.privovik.squire.screens.appt_reviews.main.ApptReviews
import com.privovik.squire.screens.appointment_list.AppointmentList
import com.privovik.squire.screens.appointment_lookup.AppointmentLookup
import com.privovik.squire.screens.auth_flow.flow.AuthFlow
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow
import com.privovik.squire.screens.engage_campaign.EngageCampaignDetails
import com.privovik.squire.screens.home.main_flow.HomeMainFlow
import com.privovik.squire.screens.home.personalapp.disconnect.DisconnectFromBarber
import toothpick.config.Module

class RootFlowModule(fragment: RootFlowFragment) : Module() {
  init {
    // Each provider lambda reads fragment.viewModel when a child is injected, not when the module
    // is built, so the lazy view model is created on first lookup.
    bind(BookingFlow.ParentListener::class.java).toProviderInstance { fragment.viewModel }
    bind(AppointmentList.ParentListener::class.java).toProviderInstance { fragment.viewModel }
    bind(AppointmentDetails.ParentListener::class.java).toProviderInstance { fragment.viewModel }
    bind(HomeMainFlow.ParentListener::class.java).toProviderInstance { fragment.viewModel }
    bind(AuthFlow.ParentListener::class.java).toProviderInstance { fragment.viewModel }
    bind(AppointmentLookup.ParentListener::class.java).toProviderInstance { fragment.viewModel }
    bind(DisconnectFromBarber.ParentListener::class.java).toProviderInstance { fragment.viewModel }
    bind(EngageCampaignDetails.ParentListener::class.java).toProviderInstance { fragment.viewModel }
    bind(ApptReviews.ParentListener::class.java).toProviderInstance { fragment.viewModel }

    // toInstance binds one object created when the module is built, so every injection of these
    // Inputs in this scope receives that same instance.
    bind(AppointmentList.Inputs::class.java).toInstance(AppointmentList.Inputs())
    bind(AppointmentDetails.Inputs::class.java).toInstance(AppointmentDetails.Inputs())
  }
}
