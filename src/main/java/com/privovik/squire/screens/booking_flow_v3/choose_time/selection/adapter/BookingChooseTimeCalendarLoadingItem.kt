/*
 * Stands in for the calendar row while calendar data loads.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter

import com.privovik.squire.R
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecoration
import com.privovik.squireui.list.decoration.gap.TopGap

/**
 * Being an object, one instance and its mutable decoration are shared by every list that shows it.
 */
object BookingChooseTimeCalendarLoadingItem : SquireListItem, HasDecoration {

  override var decoration: Decoration = TopGap(R.dimen.gap_12)

  override val decorations: List<Decoration>
    get() = listOf(decoration)

  override fun isSameItem(item: SquireListItem) = item is BookingChooseTimeCalendarLoadingItem

  /**
   * The object does not override equals, so this is a reference check that holds only for the
   * singleton itself.
   */
  override fun isContentSame(item: SquireListItem) = this == item
}
