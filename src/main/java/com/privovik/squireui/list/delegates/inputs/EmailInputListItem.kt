/*
 * Describes an email text input row and builds the adapter delegate that renders it. The data
 * class maps its constructor fields onto the InputListItem properties that the delegate reads. The
 * delegate attaches one text watcher per view holder when the holder is created. That watcher
 * reports each edit with the bound item's id. The bind callback copies the title, hint, error,
 * background, editability and value into the view.
 */
package com.privovik.squireui.list.delegates.inputs

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.common.utils.setEditable
import com.privovik.squireui.databinding.ComponentItemInputEmailBinding
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.SquireListItem
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

data class EmailInputListItem(
    val id: String, override var decorations: List<Decoration> = emptyList(), override val title: Text,
    override val hint: Text, override val error: Text? = null, override val value: String? = null,
    override val background: Image? = null, override val isEnabled: Boolean = true,
    override val isFocused: Boolean = false,
) : InputListItem<String>() {

    /**
     * Each override forwards to a constructor field, so a copy with changed fields changes what
     * the delegate shows.
     */
    override val backgroundImage: Image? get() = background
    override val uniqueKey: String get() = id
    override val inputValue: String? get() = value
    override val isEditable: Boolean get() = isEnabled
    override val shouldFocus: Boolean get() = isFocused
}

/**
 * The listener receives the bound item's id and the new text, which is null when the editable is
 * null.
 */
fun emailInputListItemDelegate(textChangeListener: (String, String?) -> Unit) = adapterDelegateViewBinding<EmailInputListItem, SquireListItem, ComponentItemInputEmailBinding>(
    { inflater: LayoutInflater, root: ViewGroup ->
        ComponentItemInputEmailBinding.inflate(inflater, root, false)
    }
) {
    val holder = this
    run {
        // The watcher is added once per holder at creation, not once per bind, so a recycled
        // holder keeps a single watcher. It reads holder.item when each event fires, so each
        // report carries the id of whatever item is bound at that moment.
        holder.binding.root.input.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // No-op
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No-op
            }

            override fun afterTextChanged(s: Editable?) {
                textChangeListener(holder.item.id, s?.toString())
            }
        })

        holder.bind { payloads ->
            val root = holder.binding.root

            // Focus is only requested on a full bind, not on partial payload updates
            if (payloads.isEmpty() && holder.item.shouldFocus) {
                // Posting defers the focus request until after this bind returns, to a later turn
                // of the main thread's message queue.
                root.post(root::requestInputFocus)
            }

            root.setEditable(holder.item.isEditable)
            root.setError(holder.item.error?.resolve(root.context))
            root.setHint(holder.item.hint)
            root.setTitle(holder.item.title.resolve(root.context))
            root.setTitleHint(holder.item.titleHint?.resolve(root.context))
            // With no background image, the view keeps whatever background it already had,
            // including one set by an earlier bind.
            holder.item.backgroundImage?.let { root.setInputBackground(it.toDrawable(root.context)) }

            root.setInputValue(holder.item.inputValue)
        }
    }
}
