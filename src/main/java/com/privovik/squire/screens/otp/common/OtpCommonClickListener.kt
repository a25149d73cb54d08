/*
 * Routes a click to the fragment: id 0 runs the back callback, and any other id dispatches
 * SendCode.
 */
package com.privovik.squire.screens.otp.common

import android.view.View

class OtpCommonClickListener(
    val fragment: OtpCommonFragment,
    val id: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            0 -> { fragment.backButtonCallback() }
            else -> {  fragment.dispatch(OtpCommon.Msg.SendCode) }
        }
    }
}
