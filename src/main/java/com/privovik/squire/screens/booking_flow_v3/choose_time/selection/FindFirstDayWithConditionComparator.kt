/*
 * Comparator that orders DayInfo values ascending by their day field; two equal days compare as 0.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

import com.privovik.squire.data.features.times.DayInfo

import kotlin.comparisons.compareValues

private object FindFirstDayWithConditionComparator : Comparator<DayInfo> {
    override fun compare(o1: DayInfo, o2: DayInfo): Int = compareValues(o1.day, o2.day)

}
