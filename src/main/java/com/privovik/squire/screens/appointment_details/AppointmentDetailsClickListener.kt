/*
 * Turns clicks on appointment detail views into ViewClickedMsg messages passed to the fragment's
 * dispatch method, so the fragment handles clicks as messages.
 */
package com.privovik.squire.screens.appointment_details

import android.view.View

// One listener class shared by several views; `action` selects the message sent on click.
class AppointmentDetailsClickListener(
    private val fragment: AppointmentDetailsFragment,
    private val action: Int
) : View.OnClickListener {
    /**
     * The clicked view is ignored, so the action code fixed at construction alone picks the
     * message.
     */
    override fun onClick(view: View) {
        // Codes 0 to 8 each map to one message; any other value, such as 9 or -1, sends
        // ReferralProgram.
        when (action) {
            0 -> fragment.dispatch(AppointmentDetails.Msg.ViewClickedMsg.RateAppointment)
            1 -> fragment.dispatch(AppointmentDetails.Msg.ViewClickedMsg.Back)
            2 -> fragment.dispatch(AppointmentDetails.Msg.ViewClickedMsg.GetShopDirections)
            3 -> fragment.dispatch(AppointmentDetails.Msg.ViewClickedMsg.ToggleTaxes)
            4 -> fragment.dispatch(AppointmentDetails.Msg.ViewClickedMsg.PromoRemoveCode)
            5 -> fragment.dispatch(AppointmentDetails.Msg.ViewClickedMsg.PromoAddCode)
            6 -> fragment.dispatch(AppointmentDetails.Msg.ViewClickedMsg.Reschedule)
            7 -> fragment.dispatch(AppointmentDetails.Msg.ViewClickedMsg.Cancel)
            8 -> fragment.dispatch(AppointmentDetails.Msg.ViewClickedMsg.Rebook)
            else -> fragment.dispatch(AppointmentDetails.Msg.ViewClickedMsg.ReferralProgram)
        }
    }
}
