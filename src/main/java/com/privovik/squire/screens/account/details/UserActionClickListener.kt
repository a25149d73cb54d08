/*
 * Turns a click on an account-details control into a UserActions message sent through the
 * fragment's dispatch. The message is chosen by a fixed integer index given at construction.
 */
package com.privovik.squire.screens.account.details

import android.view.View
import android.view.View.OnClickListener
import com.privovik.squire.screens.account.details.AccountDetails.Msg

class UserActionClickListener(
    val fragment: AccountDetailsFragment,
    // Index of the clicked control; each one maps to a single user action
    val action: Int,
) : OnClickListener {
    /**
     * The clicked view is ignored, and a new message instance is dispatched on every click.
     */
    override fun onClick(v: View?) {
        // Indices 0 to 5 map to close, avatar, email, phone, password and notifications. Any other
        // value, such as 6 or -1, falls through to the delete-account request.
        when (action) {
            0 -> {
                fragment.dispatch(Msg.UserActions.OnCloseClicked())
            }
            1 -> {
                fragment.dispatch(Msg.UserActions.OnChangeAvatarClicked())
            }
            2 -> {
                fragment.dispatch(Msg.UserActions.OnChangeEmailClicked())
            }
            3 -> {
                fragment.dispatch(Msg.UserActions.OnChangePhoneClicked())
            }
            4 -> {
                fragment.dispatch(Msg.UserActions.OnChangePasswordClicked())
            }
            5 -> {
                fragment.dispatch(Msg.UserActions.OnChangeNotificationsClicked())
            }
            else -> fragment.dispatch(Msg.UserActions.OnDeleteAccountRequested())
        }
    }
}
