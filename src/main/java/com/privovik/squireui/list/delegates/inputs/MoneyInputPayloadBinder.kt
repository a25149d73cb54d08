/*
 * Applies an input item's state to its view on each bind. It first passes the change to onChange,
 * then sets the editable flag, error, hint, title, title hint, background and value on the input
 * chosen by inputSelector.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.common.utils.setEditable
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import androidx.viewbinding.ViewBinding

class MoneyInputPayloadBinder(
    private val onChange: (AdapterDelegateViewBindingViewHolder<*, *>, ItemChange?) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val inputSelector: (ViewBinding) -> SquireInput<*>,
) : (Any) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(payloads: Any) {
        val changes = payloads as List<*>
        // Only the first payload is used. For example, payloads [c1, c2] pass c1, and an empty
        // list, which means a full bind, passes null.
        val change = if (changes.isEmpty()) null else changes[0] as ItemChange
        onChange(holder, change)

        val binding = holder.binding
        val input = inputSelector(binding)

        // Focus is requested only on a full bind and is posted, so it runs after the view is laid
        // out rather than during binding.
        if (payloads.isEmpty() && ((holder.item as InputListItem<String?>).shouldFocus)) {
            input.post(RequestFocusTask(input))
        }

        input.setEditable((holder.item as InputListItem<String?>).isEditable)
        input.setError(((holder.item as InputListItem<String?>)).error?.resolve(input.context))
        input.setHint(((holder.item as InputListItem<String?>)).hint)
        input.setTitle(
            ((holder.item as InputListItem<String?>)).title.resolve(input.context))
        input.setTitleHint((holder.item as InputListItem<String?>).titleHint?.resolve(input.context))
        ((holder.item as InputListItem<String?>)).backgroundImage?.let {
            input.setInputBackground(it.asDrawable(input.context))
        }
        (input as SquireInput<Any?>).setInputValue(((holder.item as InputListItem<String?>).inputValue))
    }
}
