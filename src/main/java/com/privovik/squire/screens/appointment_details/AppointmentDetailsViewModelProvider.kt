package com.privovik.squire.screens.appointment_details

import javax.inject.Provider
import navigation.Router

// Kinds 0..2 provide the fragment's view model; any other kind provides the router from the fragment's scope.
class AppointmentDetailsViewModelProvider(
    private val fragment: AppointmentDetailsFragment,
    private val kind: Int
) : Provider<Any?> {
    override fun get(): Any? {
        // Kinds 0, 1 and 2 all return the same lazily created view model instance. Any other kind,
        // including a negative one, looks up the Router instead.
        return when (kind) {
            0 -> fragment.viewModelLazy.value as AppointmentDetailsViewModel
            1 -> fragment.viewModelLazy.value as AppointmentDetailsViewModel
            2 -> fragment.viewModelLazy.value as AppointmentDetailsViewModel
            else -> fragment.scope().getInstance(Router::class.java) as Router
        }
    }
}
