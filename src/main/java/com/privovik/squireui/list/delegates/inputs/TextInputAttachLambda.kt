/*
 * Adds a change watcher to the input of a holder whose binding must be the text-input row binding.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.privovik.squireui.databinding.ComponentItemInputTextBinding

internal val textInputAttachLambda = { holder: AdapterDelegateViewBindingViewHolder<*, *> ->
    (holder.binding as ComponentItemInputTextBinding).root.input
        .addTextChangedListener(TextInputChangeWatcher(null, holder))
}
