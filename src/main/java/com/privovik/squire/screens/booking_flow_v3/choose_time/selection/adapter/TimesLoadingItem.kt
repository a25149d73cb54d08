/*
 * A single loading placeholder row for the times list.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter

import com.privovik.squireui.list.SquireListItem

internal object TimesLoadingItem : SquireListItem {
    /**
     * Any two TimesLoadingItem references count as the same row.
     */
    override fun isSameItem(other: SquireListItem): Boolean = other is TimesLoadingItem

    override fun isContentSame(other: SquireListItem): Boolean = this == other
}
