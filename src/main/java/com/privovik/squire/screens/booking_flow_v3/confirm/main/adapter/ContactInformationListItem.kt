package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

internal data class ContactInformationListItem(
        val state: ContactInformation.State,
        val isEnabled: Boolean,
        val isEmailLocked: Boolean = false,
        override var decorations: List<Decoration> = emptyList()
) : SquireListItem, HasDecorations {

    /**
     * Any ContactInformationListItem matches any other, so the adapter treats it as a single
     * entry. Contents compare every field, decorations included.
     */
    override fun isSameItem(item: SquireListItem) = item is ContactInformationListItem

    override fun isContentSame(item: SquireListItem) = this == item

}
