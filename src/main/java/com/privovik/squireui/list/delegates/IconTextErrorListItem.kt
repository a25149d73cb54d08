/*
 * Defines an error row holding an icon resource and an error text, plus the delegate that renders
 * it by setting the icon and resolving the text against the view context on each bind.
 */
package com.privovik.squireui.list.delegates

import androidx.annotation.DrawableRes
import com.privovik.resources.Text
import com.privovik.squireui.databinding.ComponentItemIconTextErrorBinding
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecoration
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

data class IconTextErrorListItem(
    override var decoration: Decoration,
    @get:DrawableRes val resIcon: Int,
    val errorText: Text
) : SquireListItem, HasDecoration {

    /**
     * Any two IconTextErrorListItem instances match here, whatever their icon or text.
     */
    override fun isSameItem(item: SquireListItem): Boolean = item is IconTextErrorListItem

    /**
     * Data class equality compares decoration, resIcon and errorText, so a change to any one marks
     * the content as different.
     */
    override fun isContentSame(item: SquireListItem): Boolean = this == item
}

fun iconTextErrorItemDelegate() =
    adapterDelegateViewBinding<IconTextErrorListItem, SquireListItem, ComponentItemIconTextErrorBinding>(
        { inflater, root -> ComponentItemIconTextErrorBinding.inflate(inflater, root, false) }
    ) {
        bind {

            // Init icon
            binding.icon.setImageResource(item.resIcon)

            // Init text
            binding.errorText.text = item.errorText.asText(context)
        }
    }
