/*
 * Row model for one reason to keep the account, with gap decorations that default to an
 * extra-large bottom gap and a huge top gap.
 */
package com.privovik.squire.screens.account.deletion.action

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations
import com.privovik.squireui.list.decoration.gap.BottomGap
import com.privovik.squireui.list.decoration.gap.TopGap

data class AccountDeletionActionKeepReasonListItem(
    val icon: Image,
    val title: Text,
    val description: Text,
    override var decorations: MutableList<Decoration> = mutableListOf(BottomGap.xxLargeGap, TopGap.hugeGap)
) : SquireListItem, HasDecorations {

    override fun isContentSame(other: SquireListItem): Boolean =
        this == other

    /**
     * Any two keep-reason items count as the same row; changes are left to isContentSame, whose
     * data-class equality compares all four properties.
     */
    override fun isSameItem(other: SquireListItem): Boolean =
        other is AccountDeletionActionKeepReasonListItem

}
