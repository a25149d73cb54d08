package com.privovik.squire.screens.home.main_flow

import com.privovik.common.toothpick.InjectableBoolean
import com.privovik.features.permissions.Permissions
import com.privovik.squire.screens.home.appointments.HomeAppointments
import com.privovik.squire.screens.home.locations.HomeLocations
import com.privovik.squire.screens.home.personalapp.barber.HomeBarber
import com.privovik.squire.screens.home.personalapp.search.details.SearchProfessionalDetails
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessional
import com.privovik.squire.screens.home.personalapp.welcome.HomeWelcomeBarber
import toothpick.config.Module

/**
 * Tells the flow which app it runs in, and sends the outputs of the screens it hosts to its view
 * model; the shops list and the flow share one [HomeLocations.Inputs].
 */
class HomeMainFlowModule(fragment: HomeMainFlowFragment, isPersonalApp: Boolean) : Module() {
    init {
        bind(InjectableBoolean::class.java).withName(IsPersonalApp::class.java).toInstance(InjectableBoolean(isPersonalApp))
        bind(HomeLocations.Inputs::class.java).toInstance(HomeLocations.Inputs())
        bind(HomeLocations.ParentListener::class.java).toProviderInstance { fragment.viewModel }
        bind(HomeAppointments.ParentListener::class.java).toProviderInstance { fragment.viewModel }
        bind(HomeBarber.ParentListener::class.java).toProviderInstance { fragment.viewModel }
        bind(HomeBarber.Inputs::class.java).toInstance(HomeBarber.Inputs())
        bind(HomeWelcomeBarber.ParentListener::class.java).toProviderInstance { fragment.viewModel }
        bind(SearchForProfessional.ParentListener::class.java).toProviderInstance { fragment.viewModel }
        // The search opens a professional's details in this flow too.
        bind(SearchProfessionalDetails.ParentListener::class.java).toProviderInstance { fragment.viewModel }
        bind(Permissions.PermissionsListener::class.java).toProviderInstance { fragment.viewModel }
    }
}
