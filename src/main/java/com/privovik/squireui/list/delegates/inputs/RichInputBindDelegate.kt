/*
 * Builds the per-holder initialisation for an input row. It runs `setup` once when the holder is
 * created. It then registers a bind callback that first runs the row-specific `updater` and then
 * copies the `InputListItem` state onto the `SquireInput` that `rootSelector` picks from the
 * binding. It also registers a recycle callback that runs `onRecycled`.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.common.utils.setEditable
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import androidx.viewbinding.ViewBinding

fun RichInputBindDelegate(
    setup: (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit,
    updater: (AdapterDelegateViewBindingViewHolder<*, *>, ItemChange?) -> Any?,
    rootSelector: (ViewBinding) -> SquireInput<*>,
    onRecycled: (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit = NoOpHolderAction,
): (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit = { holder ->
    setup(holder)

    holder.bind {
        // Only the first payload is read, and it must be an `ItemChange`. An empty payload list
        // means a full bind, so the updater receives null.
        val change: ItemChange? = if (it.isNotEmpty()) it[0] as ItemChange else null
        updater(holder, change)
        val binding = holder.binding
        val input = rootSelector(binding)
        // Focus is requested only on a full bind, not on payload updates
        if (it.isEmpty() && (holder.item as InputListItem<*>).isFocused) {
            // Posting queues the focus request on the view, so it runs after the current bind has
            // returned rather than in the middle of it.
            input.post {
                input.requestInputFocus()
            }
        }
        // Enabled state, error, hint, title and value are reapplied on every bind, whether or not
        // it is a payload update. The background is set only when it is non-null, so a null
        // background leaves the drawable from an earlier item on a reused view.
        input.setEditable((holder.item as InputListItem<*>).isEnabled)
        input.setError((holder.item as InputListItem<*>).error?.resolve(input.context))
        input.setHint((holder.item as InputListItem<*>).hint)
        input.setTitle((holder.item as InputListItem<*>).title.resolve(input.context))
        input.setTitleHint((holder.item as InputListItem<*>).titleHint?.resolve(input.context))
        (holder.item as InputListItem<*>).background?.let { image ->
            input.setInputBackground(image.toDrawable(input.context))
        }
        (input as SquireInput<Any?>).setInputValue((holder.item as InputListItem<*>).inputValue)
    }

    holder.onViewRecycled {
        onRecycled(holder)
    }
}
