/*
 * Binds an input row on each adapter bind: bindPayload runs first, then the shared InputListItem
 * fields (editable state, error, hint, titles, background, value) are set on the view, with texts
 * resolved through the view's context. An empty payload list marks a full bind. A null background
 * leaves the view's current background in place, which may come from an item bound earlier.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import androidx.viewbinding.ViewBinding
import com.privovik.common.utils.setEditable
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import kotlin.jvm.internal.Lambda

public class DateLabelInputDelegatePayloadBinder(
    public val bindPayload: (AdapterDelegateViewBindingViewHolder<*, *>, ItemChange?) -> Any,
    public val binding: AdapterDelegateViewBindingViewHolder<*, *>,
    public val inputGetter: (ViewBinding) -> SquireInput<*>,
) : Lambda<Unit>(1), Function1<List<Any?>, Unit> {
    override fun invoke(payload: List<Any?>) {
        // Only the first payload is read, and it must be an ItemChange or the cast throws; an
        // empty list gives null.
        val change = if (payload.isNotEmpty()) payload[0] as ItemChange else null
        bindPayload.invoke(binding, change)

        val input = inputGetter(binding.binding)
        if (payload.isEmpty()) {
            val item = binding.item as InputListItem<*>
            if (item.shouldFocus) {
                // Focus is requested only on full binds, and it is posted to run later rather than
                // applied inline.
                input.post(FocusInputRunnable(input))
            }
        }

        input.setEditable(
            (binding.item as InputListItem<*>).isEditable,
        )
        input.setError(
            (binding.item as InputListItem<*>).error?.resolve(input.getContext()),
        )
        input.setHint(
            (binding.item as InputListItem<*>).hint,
        )
        input.setTitle(
            (binding.item as InputListItem<*>).title.resolve(input.getContext()),
        )
        input.setTitleHint(
            (binding.item as InputListItem<*>).titleHint?.resolve(input.getContext()),
        )
        (binding.item as InputListItem<*>).background?.let { background ->
            input.setInputBackground(background.toDrawable(input.getContext()))
        }
        (input as SquireInput<Any?>).setInputValue(
            (
                binding.item as InputListItem<*>
                ).inputValue,
        )
    }
}
