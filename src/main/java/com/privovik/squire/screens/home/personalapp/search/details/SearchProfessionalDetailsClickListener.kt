/*
 * Turns a click on a view into a message dispatched to the details screen. The action code fixed
 * at construction picks the message, so each instance serves a single button.
 */
package com.privovik.squire.screens.home.personalapp.search.details

import android.view.View

class SearchProfessionalDetailsClickListener(
    private val screen: SearchProfessionalDetailsFragment,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        screen.run {
            // 0 is the back button, any other action the connect button
            when(action) {
                0 -> dispatch(SearchProfessionalDetails.Msg.OnBackClicked())
                else -> dispatch(SearchProfessionalDetails.Msg.OnConnectClicked())
            }
        }
    }
}
