/*
 * Handles clicks on the about-location sheet by action code: 0 dismisses the fragment and then
 * stores its dismiss callback as the after-dismiss action, and any other code calls onClosed.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.about

import android.view.View

class AboutLocationClickListener(val fragment: BookingAboutLocationFragment, val action: Int
    ) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.dismiss()
                fragment.afterDismissAction = fragment.dismissCallback()
            }
            else -> fragment.onClosed()
        }
    }
}
