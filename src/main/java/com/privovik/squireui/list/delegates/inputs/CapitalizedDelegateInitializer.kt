package com.privovik.squireui.list.delegates.inputs

import adapter.AdapterDelegateViewHolder
import binding.LayoutBinding
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

internal class CapitalizedDelegateInitializer(
    private val initializer: (AdapterDelegateViewHolder) -> Unit,
    private val updateBinding: (AdapterDelegateViewHolder, ItemChange?) -> Unit,
    private val inputSelector: (LayoutBinding) -> SquireInput,
    private val onClick: (vh: AdapterDelegateViewHolder) -> Unit
): (AdapterDelegateViewHolder) -> Unit {


    /**
     * The caller's initializer runs before the payload and click handlers are attached, so the
     * handlers installed here replace any it set.
     */
    override fun invoke(binding: AdapterDelegateViewHolder) {
        initializer(binding)

        binding.setPayloadHandler(
            PayloadBindingHandler(updateBinding, binding, inputSelector)
        )

        binding.setClickListener(
            ClickHandlerCallback(onClick, binding)
        )

    }

}
