/*
 * Fills the details screen's injection scope: the arguments come from the fragment, and the three
 * child listeners plus the reviews' parent router are served by
 * AppointmentDetailsViewModelProvider, each under its own kind.
 */
package com.privovik.squire.screens.appointment_details

import com.privovik.squire.screens.appointment_details.add_promo.AppointmentAddPromo
import com.privovik.squire.screens.appointment_details.cancel.AppointmentCancel
import com.privovik.squire.screens.appointment_details.data.AppointmentDetailsArgs
import com.privovik.squire.screens.appt_reviews.main.ApptReviews
import javax.inject.Provider
import navigation.Router
import toothpick.config.Module

/**
 * The screens opened over the details report to its view model; the review screen routes with the
 * details' own router.
 */
internal class AppointmentDetailsModule(fragment: AppointmentDetailsFragment) : Module() {
    init {
        bind(AppointmentDetailsArgs::class.java).toInstance(fragment.appointmentDetailsArgs)
        bind(AppointmentAddPromo.ParentListener::class.java).toProviderInstance(provider(fragment, 0))
        bind(AppointmentCancel.ParentListener::class.java).toProviderInstance(provider(fragment, 1))
        bind(ApptReviews.ParentListener::class.java).toProviderInstance(provider(fragment, 2))
        // A Router is handed out only where this exact name is asked for; unnamed Router lookups
        // are unaffected.
        bind(Router::class.java).withName("com.privovik.squire.screens.appt_reviews.main.ApptReviews.ParentRouter")
            .toProviderInstance(provider(fragment, 3))
    }

    /**
     * The cast is unchecked and T comes from the binding it is passed to, so a mismatched kind
     * fails only when the object is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> provider(fragment: AppointmentDetailsFragment, kind: Int) =
        AppointmentDetailsViewModelProvider(fragment, kind) as Provider<T>
}
