package com.privovik.squire.android.screens

import I8.d_2
import androidx.fragment.app.I_2
import com.privovik.squire.screens.appointment_lookup.AppointmentLookupFragment

/**
 * The I_2 parameter is not read, so every call gives an identical new lookup fragment.
 */
class AppointmentLookupScreenFactory : d_2<I_2, Any> {
    override fun f(arg: I_2): Any = AppointmentLookupFragment.newInstance()
}
