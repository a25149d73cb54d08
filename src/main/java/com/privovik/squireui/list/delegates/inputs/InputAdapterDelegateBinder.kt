package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.privovik.common.utils.setEditable
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import com.privovik.squireui.list.SquireListItem
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

inline fun <reified I : InputListItem<T>, T, V : ViewBinding> inputAdapterDelegate(
    noinline inflate: (LayoutInflater, ViewGroup) -> V,
    noinline inputSelector: V.() -> SquireInput<T>,
    noinline onCreate: AdapterDelegateViewBindingViewHolder<I, V>.() -> Unit = {},
    noinline onChange: AdapterDelegateViewBindingViewHolder<I, V>.(ItemChange?) -> Unit = {},
    noinline onRecycled: AdapterDelegateViewBindingViewHolder<I, V>.() -> Unit = {},
) = adapterDelegateViewBinding<I, SquireListItem, V>(
    { inflater, root -> inflate(inflater, root) }
) {
    onCreate()
    bind { payload ->
        // A non-empty payload carries the change that triggered a partial rebind
        val change = if (payload.isNotEmpty()) payload[0] as ItemChange else null
        // onChange runs before any input field is updated, so it sees the view as the previous
        // bind left it.
        onChange(change)
        val input = binding.inputSelector()
        // Focus is only requested on a full bind, after the view is laid out
        if (payload.isEmpty() && item.isFocused) {
            input.post { input.requestInputFocus() }
        }
        input.setEditable(item.isEnabled)
        input.setError(item.error?.resolve(input.context))
        input.setHint(item.hint)
        input.setTitle(item.title.resolve(input.context))
        input.setTitleHint(item.titleHint?.resolve(input.context))
        val background = item.background
        if (background != null) {
            input.setInputBackground(background.toDrawable(input.context))
        }
        // The value is applied last, after editability, error, hint, title and background.
        input.setInputValue(item.value)
    }
    // Only onRecycled is forwarded here, with no reset of the input's state.
    onViewRecycled { onRecycled() }
}
