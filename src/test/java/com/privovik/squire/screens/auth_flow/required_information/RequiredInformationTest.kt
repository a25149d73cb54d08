/*
 * Drives RequiredInformationViewModel with args that hold only a phone number, and checks what its
 * ParentListener receives. Messages go through dispatch, and the main looper is idled so their
 * effects run before each check. The first Continue, with an incomplete email, must produce no
 * output. The second must produce exactly one Continue, with the first name trimmed.
 */
package com.privovik.squire.screens.auth_flow.required_information

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.privovik.squire.screens.auth_flow.required_information.RequiredInformation.Msg
import com.privovik.squire.screens.auth_flow.required_information.data.RequiredInformationArgs
import navigation.Router
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The missing-profile form: only the missing fields open, a wrong email holds Continue back, then the parent gets the completed fields. */
@RunWith(RobolectricTestRunner::class)
class RequiredInformationTest {

    @Test
    fun theMissingFieldsAreFilledInThenHandedToTheParent() {
        val outputs = mutableListOf<RequiredInformation.Output>()
        // Only the third field, the phone number, is given; the other three are empty.
        val args = RequiredInformationArgs(RequiredInformationArgs.RequiredInformation("", "", "+12125550100", ""))
        val viewModel = RequiredInformationViewModel(SavedStateHandle(), RequiredInformation.Deps(args, Router(),
            object : RequiredInformation.ParentListener { override fun onOutput(output: RequiredInformation.Output) { outputs += output } }))
        // The phone came in the args, so its field starts disabled.
        assertFalse(viewModel.runtime.state.phoneEnabled)

        // The surrounding spaces must be trimmed, since the output carries Ada.
        viewModel.dispatch(Msg.SetFirstName(" Ada "))
        viewModel.dispatch(Msg.SetLastName("King"))
        viewModel.dispatch(Msg.SetEmail("ada@"))
        viewModel.dispatch(Msg.ContinueClicked(createdAt = 1_000))
        // Idling runs all queued work, so the empty list shows that the invalid email blocked the
        // output rather than it still being pending.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<RequiredInformation.Output>(), outputs)

        viewModel.dispatch(Msg.SetEmail("ada@example.com"))
        viewModel.dispatch(Msg.ContinueClicked(createdAt = 2_000))
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one output is expected: the blocked first click must not have been replayed.
        assertEquals(listOf(RequiredInformation.Output.Continue("Ada", "King", "+12125550100", "ada@example.com")), outputs)
    }
}
