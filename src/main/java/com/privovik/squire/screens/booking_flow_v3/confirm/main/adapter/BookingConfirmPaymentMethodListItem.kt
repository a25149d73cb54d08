package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations
import com.privovik.squireui.list.decoration.gap.BottomGap

/**
 * One payment method row: its icon and name, a check mark when it is the chosen one (an arrow when
 * [arrow] is set and it is not), and an edit action for cards that can be changed.
 */
data class BookingConfirmPaymentMethodListItem(
    val id: String,
    val itemGap: Decoration = BottomGap.mediumGap,
    val icon: Image,
    val text: Text,
    val selected: Boolean,
    val arrow: Boolean = false,
    val editable: Boolean = false,
    val enabled: Boolean = true,
) : SquireUniqueListItem(), HasDecorations {

    override val uniqueKey: String get() = id

    override val decorations: List<Decoration> get() = listOf(itemGap)

    val title: Text get() = text

    val checkmarkIcon: Image
        get() = Image.ResImage(if (arrow && !selected) R.drawable.ic_arrow_right else R.drawable.ic_check_mark)
}
