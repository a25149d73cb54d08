/*
 * Runs on each bind of an input holder. It calls the item-specific bind with the change taken from
 * the payloads. It then copies the item's enabled state, error, hint, title, title hint,
 * background and value onto the input view from the binding.
 */
package com.privovik.squireui.list.delegates.inputs

import androidx.viewbinding.ViewBinding
import com.privovik.common.utils.setEditable
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Binds the holder's [InputListItem] state to its [SquireInput<*>] on every bind.
 */
internal class InputPayloadHandler<I : InputListItem<*>, B : ViewBinding>(
    private val bind: (AdapterDelegateViewBindingViewHolder<I, B>, ItemChange?) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<I, B>,
    private val inputOf: (B) -> SquireInput<*>,
) : (List<Any>) -> Unit {
    override fun invoke(payloads: List<Any>) {
        // Only the first payload is read, and the cast throws if it is not an ItemChange; an empty
        // list means a full bind and passes null.
        val change = if (payloads.isNotEmpty()) payloads[0] as ItemChange else null
        bind(holder, change)

        val input = inputOf(holder.binding)

        // Focus is requested only on a full bind, and it is posted to the view rather than run
        // inline.
        if (payloads.isEmpty() && holder.item.isFocused) {
            input.post(RequestFocusRunnable(input))
        }

        input.setEditable(holder.item.isEnabled)
        input.setError(holder.item.error?.resolve(input.context))
        input.setHint(holder.item.hint)
        input.setTitle(holder.item.title.resolve(input.context))
        input.setTitleHint(holder.item.titleHint?.resolve(input.context))
        // A null background makes no call here, so the view's current background stays as it is.
        holder.item.background?.let { image ->
            input.setInputBackground(
                image.toDrawable(input.context)
            )
        }

        (input as SquireInput<Any?>).setInputValue(holder.item.value)
    }
}
