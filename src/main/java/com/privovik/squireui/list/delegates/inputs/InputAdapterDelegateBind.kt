/*
 * Copies an input list item's state onto its SquireInput view each time a holder is bound. It
 * first runs the supplied bind function. It then sets editability, error, hint, title, title hint,
 * the optional background and the value, all taken from the holder's item, which must be an
 * InputListItem.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.common.utils.setEditable
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlin.jvm.internal.Lambda
import androidx.viewbinding.ViewBinding

internal class InputAdapterDelegateBind(
    val bindFn: Function2<AdapterDelegateViewBindingViewHolder<*, *>, ItemChange?, Unit>,
    val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    val inputOf: Function1<ViewBinding, SquireInput<*>>,
) : Lambda<Unit>(1), (List<*>) -> Unit {
    override fun invoke(payload: List<*>) {
        // An empty payload list means a full bind, so change is null; otherwise only the first
        // payload is used and it must be an ItemChange.
        val change = if (payload.isEmpty()) null else payload[0] as ItemChange
        bindFn.invoke(holder, change)

        val input = inputOf.invoke(holder.binding)
        // Focus is requested only on full binds, and it is posted to the view's queue rather than
        // requested during binding.
        if (payload.isEmpty() && (holder.item as InputListItem<*>).isFocused) {
            input.post(FocusRunnable(input))
        }
        input.setEditable((holder.item as InputListItem<*>).isEnabled)
        input.setError((holder.item as InputListItem<*>).error?.resolve(input.context))
        input.setHint((holder.item as InputListItem<*>).hint)
        input.setTitle((holder.item as InputListItem<*>).title.resolve(input.context))
        input.setTitleHint((holder.item as InputListItem<*>).titleHint?.resolve(input.context))
        (holder.item as InputListItem<*>).background?.let { img -> input.setInputBackground(img.toDrawable(input.context)) }
        (input as SquireInput<Any?>).setInputValue((holder.item as InputListItem<*>).value)
    }
}
