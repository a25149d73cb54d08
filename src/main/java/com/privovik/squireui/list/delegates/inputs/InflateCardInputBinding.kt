/*
 * Inflates the card input layout into its binding for the given parent.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squireui.databinding.ComponentItemInputCardBinding

internal class InflateCardInputBinding : (LayoutInflater, ViewGroup) -> ComponentItemInputCardBinding {
    /**
     * Passing false leaves the inflated view out of root; root only supplies the layout params.
     */
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ComponentItemInputCardBinding =
        ComponentItemInputCardBinding.inflate(inflater, root, false)
}
