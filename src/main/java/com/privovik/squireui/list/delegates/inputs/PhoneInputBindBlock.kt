/*
 * Builds the per-holder setup lambda for an adapter delegate: it runs onCreated, registers a bind
 * callback, and forwards view recycling to onRecycled. On each bind, the first payload is cast to
 * ItemChange (null when there are no payloads) and given to onPayloadChange. Then the input chosen
 * by selectInput is refreshed from the item's editable flag, error, hint, title, title hint,
 * optional background and value.
 */
package com.privovik.squireui.list.delegates.inputs

import androidx.viewbinding.ViewBinding
import com.privovik.common.utils.setEditable
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

private fun PhoneInputBindBlock(
    onCreated: (AdapterDelegateViewBindingViewHolder<InputListItem<*>, ViewBinding>) -> Unit,
    onPayloadChange: (AdapterDelegateViewBindingViewHolder<InputListItem<*>, ViewBinding>, ItemChange?) -> Unit,
    selectInput: (ViewBinding) -> SquireInput<Any?>,
    onRecycled: (AdapterDelegateViewBindingViewHolder<InputListItem<*>, ViewBinding>) -> Unit
): (AdapterDelegateViewBindingViewHolder<InputListItem<*>, ViewBinding>) -> Unit {
    return { holder ->
        onCreated.invoke(holder)

        holder.bind { payloads ->
            val change = if (payloads.isNotEmpty()) payloads.first() as ItemChange else null

            onPayloadChange.invoke(holder, change)

            val binding = holder.binding
            val input = selectInput.invoke(binding)

            // Focus is requested only on a full bind with no payloads, so partial updates do not
            // move focus. Posting runs the request on a later pass of the UI message queue.
            if (payloads.isEmpty() && holder.item.shouldFocus) {
                input.post {
                    input.requestInputFocus()
                }
            }

            input.setEditable(holder.item.isEditable)
            input.setError(holder.item.error?.resolve(input.context))
            input.setHint(holder.item.hint)
            input.setTitle(holder.item.title.resolve(input.context))
            input.setTitleHint(holder.item.titleHint?.resolve(input.context))

            holder.item.backgroundImage?.let { image ->
                input.setInputBackground(image.toDrawable(input.context))
            }

            input.setInputValue(holder.item.inputValue)
        }

        holder.onViewRecycled {
            onRecycled.invoke(holder)
        }
    }
}
