/*
 * Handles the keyboard action key for two screens, picking the screen by kind: 0 means the sign-in
 * email field, and any other value means the first sign-up step. Each branch casts the generic
 * fragment and binding to that screen's concrete types. It then dispatches a message only for the
 * expected action. It returns true to consume the event and false to leave it to default handling.
 */
package com.privovik.squire.screens.auth_flow.sign_in

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.utils.context
import com.privovik.common.utils.hideKeyboard
import com.privovik.squire.databinding.FragmentSignInSignedOutIncludeBinding
import com.privovik.squire.databinding.FragmentSignupStep1Binding
import com.privovik.squire.screens.auth_flow.sign_up_step_1.SignUpStep1
import com.privovik.squire.screens.auth_flow.sign_up_step_1.SignUpStep1Fragment

class FragmentEditorActionListener<out T : ViewBinding, out F : EffektFragment<*, *, *>>(
    val fragment: F,
    val binding: T,
    private val kind: Int
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {

        return when (kind) {
            0 -> {
                // A standalone cast smart-casts fragment for the lines below, and a mismatched
                // pairing throws ClassCastException here.
                fragment as SignInFragment
                binding as FragmentSignInSignedOutIncludeBinding
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    fragment.dispatch(SignIn.Msg.UserActions.SignedOutActions.EmailInputConfirmed(binding.emailInput.text))
                    true
                } else false
            }

            else -> {
                fragment as SignUpStep1Fragment
                binding as FragmentSignupStep1Binding
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The keyboard is hidden before Continue is dispatched, using the fragment's
                    // own binding for the context.
                    fragment.binding.context.hideKeyboard(binding.lastInputLayout.editText)
                    fragment.dispatch(SignUpStep1.Msg.Continue())
                    true
                } else {
                    false
                }
            }
        }
    }
}
