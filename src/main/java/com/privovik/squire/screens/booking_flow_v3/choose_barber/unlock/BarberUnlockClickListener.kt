/*
 * Maps a click on the barber unlock dialog to a code-validation message or to dismissing the
 * fragment, based on the action fixed at construction.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock

import android.view.View
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlock.Msg

class BarberUnlockClickListener(
    private val fragment: BookingChooseBarberUnlockFragment,
    private val action: Int
) : View.OnClickListener {

    companion object {

        const val ACTION_UNLOCK_BARBER = 0
    }

    override fun onClick(view: View) {
        // Any action other than ACTION_UNLOCK_BARBER dismisses the fragment, so an unknown value
        // closes the dialog.
        when (action) {
            ACTION_UNLOCK_BARBER -> fragment.dispatch(Msg.OnValidate)
            else -> fragment.dismiss()
        }
    }
}
