/*
 * Feeds messages one at a time into the edit-your-info update function and checks which processing
 * stage each step leaves. The local send helper writes every returned state back into one shared
 * variable, so each message sees the edits made before it. The order is: change the name and the
 * phone, confirm, report the name save, then report the one-time-code result.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.edit

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.screens.booking_flow_v3.confirm.edit.EditYourInfo.Msg
import com.privovik.squire.screens.booking_flow_v3.confirm.edit.EditYourInfo.State.ProcessingState
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.ContactInformation
import com.privovik.squire.screens.otp.OtpFlow
import com.privovik.squire.screens.otp.data.ChangeToConfirm
import org.junit.Assert.assertEquals
import org.junit.Test

/** A new name is saved first, then a new phone goes through the one-time code, then the sheet closes. */
class EditYourInfoTest {

    @Test
    fun nameThenPhoneThenCompleted() {
        val phone = PhoneNumber().setCountryCode(1).setNationalNumber(2025550100L)
        val customer = Customer("c1", null, Name("Ann", "Lee"), phone, "ann@example.com", true, true, emptyList())
        val info = ContactInformation.fromCustomer(customer)
        // Both contact-information values start from the same customer-derived snapshot, so
        // nothing counts as edited until the two change messages arrive.
        var state = EditYourInfo.State(customer, info, info, ProcessingState.Idle)
        // send returns the whole update result, state and effects, for assertions. It also stores
        // the state as a side effect, so calls must run in this order.
        fun send(msg: Msg) = EditYourInfo.update(msg, state).also { state = it.state }

        send(Msg.OnContactInformationPropertyChanged(ContactInformation.Msg.OnFirstNameChanged("Anna")))
        send(Msg.OnContactInformationPropertyChanged(ContactInformation.Msg.OnPhoneChanged("+12025550199")))
        // With both the name and the phone changed, confirming starts with the name; the phone
        // waits for the name result.
        assertEquals(ProcessingState.NameProcessing, send(Msg.OnConfirmClicked).state.processingState)

        val toOtp = send(Msg.UpdateNameResult(Try.Success(customer)))
        assertEquals(ProcessingState.PhoneOrEmailProcessing, toOtp.state.processingState)
        // Only the count of effects is checked here, not their kind.
        assertEquals(1, toOtp.effects.size)

        // The code flow confirms the phone change with the same number typed earlier, and that
        // ends processing.
        val done = send(Msg.HandleOtpFlowOutput(OtpFlow.Output.AllChangesConfirmed(listOf(ChangeToConfirm.Phone("+12025550199")))))
        assertEquals(ProcessingState.Completed, done.state.processingState)
    }
}
