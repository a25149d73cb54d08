/*
 * Maps a click to one of three AccountDeletionAction messages, dispatched through the given
 * fragment and chosen by the action code fixed at construction.
 */
package com.privovik.squire.screens.account.deletion.action

import android.view.View

// action: 0 closes the screen, 1 performs the action, anything else keeps the account.
class AccountDeletionActionClickListener(
    val fragment: AccountDeletionActionFragment,
    val action: Int,
) : View.OnClickListener {
    /**
     * The clicked view is unused; only the stored action code picks the message.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                fragment.dispatch(AccountDeletionAction.Msg.OnCloseClicked)
            }
            1 -> {
                fragment.dispatch(AccountDeletionAction.Msg.OnActionClicked)
            }
            else -> {
                fragment.dispatch(AccountDeletionAction.Msg.OnKeepAccountClicked)
            }
        }
    }
}
