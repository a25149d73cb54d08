package com.privovik.common.data.storage.converters

import java.time.Duration

/**
 * Room type converter for Duration: a duration is stored as its whole minutes, and the services
 * reader rebuilds it with Duration.ofMinutes.
 */
class DurationConverter
{
    companion object
    {
        @JvmStatic
        fun fromDuration( duration: Duration? ): Long? = duration?.toMinutes()
    }
}
