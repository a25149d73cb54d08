/*
 * Inflates the secondary-button row layout and wraps it in its generated binding, with no
 * child-view checks, because the binder works on the root view directly.
 */
package com.privovik.squireui.list.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squireui.R
import com.privovik.squireui.buttons.SecondaryButton
import com.privovik.squireui.databinding.ComponentItemSecondaryButtonBinding

internal class SecondaryButtonInflater :
    (LayoutInflater, ViewGroup) -> ComponentItemSecondaryButtonBinding {
    override fun invoke(
        inflater: LayoutInflater,
        root: ViewGroup
    ): ComponentItemSecondaryButtonBinding {
        // attachToRoot is false so the list attaches the row later.
        val view = inflater.inflate(R.layout.component_item_secondary_button, root, false)
            ?: throw NullPointerException("rootView")
        return ComponentItemSecondaryButtonBinding.bind(view)
    }
}
