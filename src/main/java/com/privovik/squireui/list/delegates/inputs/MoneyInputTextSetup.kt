package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputMoneyBinding
import jb.b_2

/**
 * The watcher gets no change callback here, so edits notify nothing.
 */
internal class MoneyInputTextSetup :
    (b_2) -> Unit by { holder ->
        (holder.u as ComponentItemInputMoneyBinding).root.input.addTextChangedListener(
            MoneyInputTextWatcher(null, holder)
        )
    }
