/*
 * Lets the list differ decide item identity and content equality through SquireListItem's own
 * isSameItem and isContentSame methods.
 */
package com.privovik.squireui.list

import androidx.recyclerview.widget.DiffUtil

class SquireDiffUtil : DiffUtil.ItemCallback<SquireListItem>() {

    override fun areContentsTheSame(oldItem: SquireListItem, newItem: SquireListItem): Boolean {
        return oldItem.isContentSame(newItem)
    }

    override fun areItemsTheSame(oldItem: SquireListItem, newItem: SquireListItem): Boolean {
        return oldItem.isSameItem(newItem)
    }

    /**
     * DiffUtil calls this for matching items whose contents differ; the payload keeps both the old
     * and the new version.
     */
    override fun getChangePayload(oldItem: SquireListItem, newItem: SquireListItem): Any? {
        return ItemChange(oldItem, newItem)
    }
}
