package com.privovik.squire.android.screens

import navigation.FragmentScreenFactory
import com.privovik.squire.screens.appointment_lookup.AppointmentLookupFragment

/**
 * The arg parameter is not read, so every call gives an identical new lookup fragment.
 */
class AppointmentLookupScreenFactory : FragmentScreenFactory {
    override fun create(arg: Any): Any = AppointmentLookupFragment.newInstance()
}
