/*
 * Creates the ComponentItemInputListBinding for a new list-input row; passing false keeps the
 * inflated view out of the parent, leaving attachment to the caller.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squireui.databinding.ComponentItemInputListBinding
import kotlin.jvm.internal.Lambda

private object ListInputInflater :
    Lambda<ComponentItemInputListBinding>(2), (LayoutInflater, ViewGroup) -> ComponentItemInputListBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ComponentItemInputListBinding =
        ComponentItemInputListBinding.inflate(inflater, root, false)
}
