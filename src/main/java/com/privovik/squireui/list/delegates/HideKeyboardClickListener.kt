package com.privovik.squireui.list.delegates

import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Click listener of an enabled action in a triple action row: it takes the soft keyboard down for
 * the clicked view's window. [item] is the action the view is bound to.
 */
class HideKeyboardClickListener(val item: TripleActionListItem.ActionItem) : View.OnClickListener {
    override fun onClick(v: View) {
        v.context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(v.windowToken, 0)
    }
}
