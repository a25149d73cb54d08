/*
 * Adds a text watcher to the money input's inner text field. The watcher is given a null callback,
 * so its edits trigger nothing.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputMoneyBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class MoneyInputTextSetup :
    (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit by { holder ->
        (holder.binding as ComponentItemInputMoneyBinding).root.input.addTextChangedListener(
            MoneyInputTextWatcher(null, holder)
        )
    }
