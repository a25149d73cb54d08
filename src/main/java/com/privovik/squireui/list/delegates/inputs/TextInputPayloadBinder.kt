/*
 * Applies the holder's current InputListItem to its SquireInput on each bind. It first passes the
 * optional change to the custom handler, then resets the input's state and value from the item.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import androidx.viewbinding.ViewBinding
import com.privovik.common.utils.setEditable
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

internal class TextInputPayloadBinder(
    private val bindPayload: (AdapterDelegateViewBindingViewHolder<*, *>, ItemChange?) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val selectInput: (ViewBinding) -> SquireInput<*>
) : Function1<List<Any>, Unit> {
    override fun invoke(payload: List<Any>) {
        // Only the first payload entry is read and cast to ItemChange. An empty list means a full
        // bind and yields null.
        val change = if (payload.isEmpty()) null else payload[0] as ItemChange
        bindPayload(holder, change)

        val binding = holder.binding
        val input = selectInput(binding)

        // Default focus behaviour unless the payload contains some change indicator
        if (payload.isEmpty() && (holder.item as InputListItem<*>).shouldFocus) {
            // Posting queues the focus request on the view's message queue, so it runs after this
            // bind finishes.
            input.post(TextInputFocusRunnable(input))
        }

        // These setters run on full and partial binds alike, so every bind resets the input from
        // the item.
        input.setEditable((holder.item as InputListItem<*>).isEditable)
        input.setError((holder.item as InputListItem<*>).error?.resolve(input.context))
        input.setHint((holder.item as InputListItem<*>).hint)

        input.setTitle((holder.item as InputListItem<*>).title.resolve(input.context))
        input.setTitleHint((holder.item as InputListItem<*>).titleHint?.resolve(input.context))
        (holder.item as InputListItem<*>).backgroundImage?.let { bgImage ->
            input.setInputBackground(bgImage.toDrawable(input.context))
        }

        (input as SquireInput<Any?>).setInputValue((holder.item as InputListItem<*>).inputValue)
    }
}
