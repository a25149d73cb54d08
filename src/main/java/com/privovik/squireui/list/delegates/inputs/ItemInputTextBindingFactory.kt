/*
 * Inflates the text input item layout into a binding. Passing false means the parent only supplies
 * layout params and the view is not attached here.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squireui.databinding.ComponentItemInputTextBinding

internal object ItemInputTextBindingFactory: (LayoutInflater, ViewGroup) -> ComponentItemInputTextBinding {

    override fun invoke(
        inflater: LayoutInflater,
        root: ViewGroup
    ) = ComponentItemInputTextBinding.inflate(inflater, root, false)

}
