/*
 * Checks that the appointment-details screen from Screens.Root builds its fragment through a plain
 * FragmentFactory, has the fragment's simple class name as its key, and hands the given arguments
 * into the fragment's bundle.
 */
package com.privovik.squire.android.screens

import androidx.fragment.app.FragmentFactory
import com.privovik.squire.screens.appointment_details.AppointmentDetailsFragment
import com.privovik.squire.screens.appointment_details.data.AppointmentDetailsArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    @Test
    fun aScreenCreatesItsFragmentWithItsArguments() {
        val args = AppointmentDetailsArgs.AppointmentId("appt-1")
        val screen = Screens.Root.appointmentDetails(args)

        val fragment = screen.fragmentCreator.create(FragmentFactory()) as AppointmentDetailsFragment

        assertEquals("AppointmentDetailsFragment", screen.screenKey)
        val bundle = fragment.requireArguments()
        // The key the arguments sit under is not checked: any entry whose value equals args
        // passes, and the bundle is printed if none does.
        @Suppress("DEPRECATION")
        assertTrue(bundle.toString(), bundle.keySet().any { bundle.get(it) == args })
    }
}
