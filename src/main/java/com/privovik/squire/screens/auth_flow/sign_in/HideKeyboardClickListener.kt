/*
 * Hides the soft keyboard for whichever view was clicked, using that view's own context.
 */
package com.privovik.squire.screens.auth_flow.sign_in

import android.view.View
import com.privovik.common.utils.hideKeyboard

class HideKeyboardClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        v.context.hideKeyboard(v)
    }
}
