/*
 * Copies a list item's state into its input on every bind. The update step gets the first payload
 * as an ItemChange. The input then gets editability, error, hint, title, title hint, background
 * and value from the item.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import androidx.viewbinding.ViewBinding
import com.privovik.common.utils.setEditable
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

/**
 * Handler for payload binding.
 */
internal class PayloadBindingHandler(
    private val updateBinding: (AdapterDelegateViewBindingViewHolder<*, *>, ItemChange?) -> Unit,
    private val binding: AdapterDelegateViewBindingViewHolder<*, *>,
    private val inputSelector: (ViewBinding) -> SquireInput<*>
) : (List<Any>) -> Unit {

    override fun invoke(payloads: List<Any>) {
        // An empty payload list means a full bind and passes null. Otherwise only the first
        // payload is used, and it must be an ItemChange or the cast throws.
        updateBinding(binding, if (payloads.isEmpty()) null else payloads[0] as ItemChange)

        val input = inputSelector(binding.binding)

        // Focus is requested only on full binds, and posting it runs the request later on the
        // view's queue rather than during binding.
        if (payloads.isEmpty() && (binding.item as InputListItem<*>).shouldFocus)
            input.post(FocusInputRunnable(input))

        input.setEditable((binding.item as InputListItem<*>).isEditable)
        input.setError((binding.item as InputListItem<*>).error?.let {
            it.resolve(input.context)
        })
        input.setHint((binding.item as InputListItem<*>).hint)
        input.setTitle((binding.item as InputListItem<*>).title.resolve(input.context))
        input.setTitleHint((binding.item as InputListItem<*>).titleHint?.resolve(input.context))
        (binding.item as InputListItem<*>).backgroundImage?.let {
            input.setInputBackground(it.toDrawable(input.context))
        }

        (input as SquireInput<Any?>).setInputValue((binding.item as InputListItem<*>).inputValue)
    }
}
