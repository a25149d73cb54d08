/*
 * Copies an InputListItem's state onto its SquireInput view on every bind, after handing onPayload
 * the first payload, or null on a full bind.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import androidx.viewbinding.ViewBinding
import com.privovik.common.utils.setEditable
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

class TextLabelInputListItemDelegateInlined3Bind(
    val onPayload: (AdapterDelegateViewBindingViewHolder<*, *>, ItemChange?) -> Unit,
    val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    val inputSelector: (ViewBinding) -> Any
) : (List<Any>) -> Unit {
    override fun invoke(payloads: List<Any>) {
        onPayload.invoke(
            holder,
            if (payloads.isEmpty()) null else payloads.get(0) as ItemChange
        )

        val item = holder.binding
        val input = inputSelector.invoke(item) as SquireInput<*>
        // Focus only on a full bind, not on partial payload updates
        if (payloads.isEmpty()) if ((holder.item as InputListItem<*>).shouldFocus) {
            // Posting queues the focus request on the view's message queue instead of running it
            // during binding.
            input.post(TextLabelInputListItemDelegateInlined3BindFocus(input))
        }

        input.setEditable((holder.item as InputListItem<*>).isEditable)
        input.setError((holder.item as InputListItem<*>).error?.resolve(input.context))
        input.setHint((holder.item as InputListItem<*>).hint)
        input.setTitle((holder.item as InputListItem<*>).title.resolve(input.context))
        input.setTitleHint((holder.item as InputListItem<*>).titleHint?.resolve(input.context))
        (holder.item as InputListItem<*>).backgroundImage?.let {
            input.setInputBackground(it.toDrawable(input.context))
        }
        (input as SquireInput<Any?>).setInputValue((holder.item as InputListItem<*>).inputValue)
    }
}
