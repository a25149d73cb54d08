/*
 * Sorts a calendar day into workday, day off, outside the booking range, or today with its working
 * flag.
 */
package com.privovik.squire.data.features.times

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface DayType : Parcelable {
    @Parcelize
    data object Workday : DayType

    @Parcelize
    data object DayOff : DayType

    @Parcelize
    data object OutsideBookRange : DayType

    @Parcelize
    data class Today(val workingDay: Boolean) : DayType
}
