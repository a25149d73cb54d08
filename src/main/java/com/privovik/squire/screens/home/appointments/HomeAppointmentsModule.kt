/*
 * Toothpick module that binds HomeAppointmentsArgs to the given fragment's homeAppointmentsArgs,
 * read once when the module is built.
 */
package com.privovik.squire.screens.home.appointments

import com.privovik.squire.screens.home.appointments.data.HomeAppointmentsArgs
import toothpick.config.Module

class HomeAppointmentsModule(fragment: HomeAppointmentsFragment) : Module() {
    init {
        bind(HomeAppointmentsArgs::class.java).toInstance(fragment.homeAppointmentsArgs)
    }
}
