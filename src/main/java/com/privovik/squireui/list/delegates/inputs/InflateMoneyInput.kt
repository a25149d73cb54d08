/*
 * Creates the money input row binding by inflating its layout and wrapping the root view.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squireui.R
import com.privovik.squireui.databinding.ComponentItemInputMoneyBinding
import com.privovik.squireui.inputs.SquireMoneyInput

internal class InflateMoneyInput : (LayoutInflater, ViewGroup) -> ComponentItemInputMoneyBinding by { layoutInflater, viewGroup ->
    val root = layoutInflater.inflate(R.layout.component_item_input_money, viewGroup, false)
        ?: throw NullPointerException("rootView")
    /**
     * The cast throws ClassCastException if the layout's root is not a SquireMoneyInput.
     */
    ComponentItemInputMoneyBinding(root as SquireMoneyInput)
}
