/*
 * Dispatches one of three sign-in messages to the fragment on click, chosen by kind: 1 continues
 * with phone, 0 resends the code, anything else continues with email.
 */
package com.privovik.squire.screens.auth_flow.sign_in

import android.view.View

class FragmentActionClickListener(private val fragment: SignInFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> fragment.dispatch(SignIn.Msg.UserActions.KycActions.ContinueWithPhone())
            0 -> fragment.dispatch(SignIn.Msg.UserActions.Page2Actions.ResendCodeClicked())
            else -> fragment.dispatch(SignIn.Msg.UserActions.KycActions.ContinueWithEmail())
        }
    }
}
