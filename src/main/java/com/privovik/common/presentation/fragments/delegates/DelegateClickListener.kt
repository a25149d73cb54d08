package com.privovik.common.presentation.fragments.delegates

import android.view.View

// type: 0 for the bottom button, 1 for the FAB, anything else for the retry button.
class DelegateClickListener(val delegate: FragmentUiDelegate<out Any>, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> (delegate as FragmentBottomButtonDelegate).action.invoke()
            1 -> (delegate as FragmentFabDelegate).action.invoke()
            else -> ((delegate as FragmentRetryOnErrorDelegate).button as FragmentRetryOnErrorDelegate.Button.Action).action.invoke()
        }
    }
}
