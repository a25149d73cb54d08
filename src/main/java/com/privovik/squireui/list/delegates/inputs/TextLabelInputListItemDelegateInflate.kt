/*
 * Inflates the text label input row layout, using the parent for layout params but not attaching
 * to it, as the list adds the view itself.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squireui.databinding.ComponentItemInputTextLabelBinding

internal class TextLabelInputListItemDelegateInflate : (LayoutInflater, ViewGroup) -> ComponentItemInputTextLabelBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) = ComponentItemInputTextLabelBinding.inflate(inflater, parent, false)
}
