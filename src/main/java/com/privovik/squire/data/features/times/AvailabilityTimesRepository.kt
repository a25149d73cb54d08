package com.privovik.squire.data.features.times

import com.privovik.squire.data.features.services.Service

/**
 * A range of services counts at its maximum duration, so the total is an upper bound. Example: a
 * 30-minute service plus a 20-to-45-minute range gives 75. An empty list gives 0.
 */
fun List<Service>.sumServiceMinutes(): Long {
    var minutes = 0L
    for (element in this) {
        minutes += when (element) {
            is Service.DefaultService -> element.serviceDuration.toMinutes()
            is Service.RangeOfServices -> element.durationRange.maxDuration.toMinutes()
        }
    }
    return minutes
}

/**
 * Ids are joined with commas and no spaces, for example "a,b"; an empty list yields an empty
 * string.
 */
fun List<Service>.joinToServerString(): String =
    joinToString(separator = ",") { it.id }
