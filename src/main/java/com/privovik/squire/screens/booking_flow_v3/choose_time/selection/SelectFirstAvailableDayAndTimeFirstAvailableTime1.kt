/*
 * Function object that reads whether a TimeInfo is available, returned untyped as Any?.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

import com.privovik.squire.data.features.times.TimeInfo

private object SelectFirstAvailableDayAndTimeFirstAvailableTime1 : (TimeInfo) -> Any? {
    override fun invoke(timeInfo: TimeInfo): Any? = timeInfo.isAvailable

}
