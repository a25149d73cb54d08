/*
 * Inflates the rich input row layout without attaching it to the parent. It then wraps the root
 * view, which must be a `SquireRichInput`, in its generated binding.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squireui.R
import com.privovik.squireui.databinding.ComponentItemInputRichBinding
import com.privovik.squireui.inputs.SquireRichInput

val RichInputBindingFactory: (LayoutInflater, ViewGroup) -> ComponentItemInputRichBinding =
    InflaterBindingFactory { inflater: LayoutInflater, group: ViewGroup ->
        val view = inflater.inflate(R.layout.component_item_input_rich, group, false)
            ?: throw NullPointerException("rootView")
        // This cast throws if the layout's root view is not a `SquireRichInput`.
        ComponentItemInputRichBinding(view as SquireRichInput)
    }
