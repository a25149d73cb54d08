/*
 * Comparator that orders TimeInfo values ascending by their time field; two equal times compare as
 * 0.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

import com.privovik.squire.data.features.times.TimeInfo

import kotlin.comparisons.compareValues

private object SelectFirstAvailableDayAndTimeComparator : Comparator<TimeInfo> {
    override fun compare(o1: TimeInfo, o2: TimeInfo): Int = compareValues(o1.time, o2.time)

}
