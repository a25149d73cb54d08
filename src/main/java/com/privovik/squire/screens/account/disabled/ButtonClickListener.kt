/*
 * Turns a click into a screen message by button index: 0 asks to restore the account, and any
 * other index closes the screen.
 */
package com.privovik.squire.screens.account.disabled

import android.view.View

class ButtonClickListener(
    private val fragment: AccountDisabledFragment,
    private val index: Int
) : View.OnClickListener{
    override fun onClick(v: View) {
        when(index){
            0 -> fragment.dispatch(AccountDisabled.Msg.RestoreAccount)
            else -> fragment.dispatch(AccountDisabled.Msg.CloseScreen)
        }
    }
}
