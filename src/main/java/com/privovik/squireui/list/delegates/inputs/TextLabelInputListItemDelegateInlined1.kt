package com.privovik.squireui.list.delegates.inputs

import adapter.AdapterDelegateViewHolder

// Default setup step: nothing to configure.
class TextLabelInputListItemDelegateInlined1 : (AdapterDelegateViewHolder<*>) -> Unit {
    /**
     * Takes no action, so a holder built with this step keeps its inflated defaults.
     */
    override fun invoke(holder: AdapterDelegateViewHolder<*>) {}
}
