/*
 * Gets BookingChooseServiceViewModel for a fragment through provideViewModel, using a
 * ViewModelFactory built from the EffektFragment's dependency scope and the fragment. The scope is
 * read again on every invoke.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import androidx.fragment.app.Fragment
import com.privovik.alerts.provideViewModel
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import toothpick.Scope

class ChooseServiceViewModelProvider(
    private val fragment: Fragment,
    private val effektFragment: EffektFragment
) : () -> BookingChooseServiceViewModel {
    override fun invoke(): BookingChooseServiceViewModel {
        val scope: Scope = effektFragment.getScope()
        return fragment.provideViewModel(
            ViewModelFactory(scope, fragment),
            BookingChooseServiceViewModel::class.java
        )
    }
}
