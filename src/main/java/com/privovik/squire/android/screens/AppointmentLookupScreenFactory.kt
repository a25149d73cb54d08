package com.privovik.squire.android.screens

import navigation.FragmentScreenFactory
import com.privovik.squire.screens.appointment_lookup.AppointmentLookupFragment

/**
 * The I_2 parameter is not read, so every call gives an identical new lookup fragment.
 */
class AppointmentLookupScreenFactory : FragmentScreenFactory {
    override fun create(arg: Any): Any = AppointmentLookupFragment.newInstance()
}
