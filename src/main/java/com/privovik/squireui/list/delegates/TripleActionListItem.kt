/*
 * Models a list row holding exactly three actions and one decoration, and builds the adapter
 * delegate that draws it. Equality of the row and of each action compares every field, so list
 * diffing treats any two such rows as the same item and sees a content change only when an action
 * or the decoration differs. On bind, the actions are paired in order with three text views, and
 * each view gets a title, a top icon and, only when enabled, a click listener.
 */
package com.privovik.squireui.list.delegates

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.databinding.ComponentItemTripleActionBinding
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecoration
import com.privovik.squireui.list.decoration.None
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

class TripleActionListItem(
    val actionsItems: Triple<ActionItem, ActionItem, ActionItem>,
    override var decoration: Decoration = None
) : SquireListItem, HasDecoration {

    class ActionItem(
        val id: String,
        val title: Text,
        val icon: Image,
        val isEnabled: Boolean
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionItem) return false
            if (id != other.id) return false
            if (title != other.title) return false
            if (icon != other.icon) return false
            return isEnabled == other.isEnabled
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + icon.hashCode()
            result = 31 * result + isEnabled.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionItem(id=$id, title=$title, icon=$icon, isEnabled=$isEnabled)"
        }
    }

    /**
     * Any two rows of this type count as the same item, whatever their actions; only isContentSame
     * tells them apart.
     */
    override fun isSameItem(item: SquireListItem): Boolean {
        return item is TripleActionListItem
    }

    /**
     * Uses the field-wise equals below, so a change to any action or to the decoration marks the
     * content as changed.
     */
    override fun isContentSame(item: SquireListItem): Boolean {
        return equals(item)
    }

    /**
     * Wraps the single decoration in a one-element list.
     */
    override val decorations: List<Decoration>
        get() = listOf(decoration)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TripleActionListItem) return false
        if (actionsItems != other.actionsItems) return false
        if (decoration != other.decoration) return false
        return true
    }

    override fun hashCode(): Int {
        var result = actionsItems.hashCode()
        result = 31 * result + decoration.hashCode()
        return result
    }

    override fun toString(): String {
        return "TripleActionListItem(actionsItems=$actionsItems, decoration=$decoration)"
    }
}

fun tripleActionListItemDelegate() =
    adapterDelegateViewBinding<TripleActionListItem, SquireListItem, ComponentItemTripleActionBinding>(
        { inflater, root ->
            ComponentItemTripleActionBinding.inflate(inflater, root, false)
        }
    ) {
        bind {
            // Triple.toList keeps first, second, third order, so each action lands on its matching
            // view; zip stops at the shorter list, and here both hold three.
            val textViews = listOf(binding.firstAction, binding.secondAction, binding.thirdAction)
            val actionItems = item.actionsItems.toList()

            textViews.zip(actionItems).forEach { (view, item) ->
                view.text = item.title.resolve(context)

                // The icon goes in the top slot, above the text, and its intrinsic size sets its
                // bounds.
                view.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    item.icon.toDrawable(context),
                    null,
                    null
                )

                // Clearing the listener matters because views are recycled: without it, a disabled
                // action could keep the listener left by an enabled item bound earlier.
                if (item.isEnabled) {
                    view.setOnClickListener(HideKeyboardClickListener(item))
                } else {
                    view.setOnClickListener(null)
                }
            }
        }
    }
