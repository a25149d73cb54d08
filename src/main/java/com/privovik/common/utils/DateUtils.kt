package com.privovik.common.utils

import com.privovik.common.R
import com.privovik.resources.Text
import java.time.Duration

object DateUtils {

    /**
     * Under an hour reads in minutes, whole hours in hours, anything else as hours then minutes,
     * e.g. 90 minutes gives the hour string for 1 followed by the minute string for 30.
     */
    fun formatDuration(duration: Duration): Text {
        val hours = duration.toHours()
        val minutes = duration.toMinutes() % 60
        return when {
            hours == 0L -> Text.ResText(R.string.service_minute, listOf(minutes))
            minutes == 0L -> Text.ResText(R.string.service_hour, listOf(hours))
            else -> Text.ConcatenatedText(
                listOf(
                    Text.ResText(R.string.service_hour, listOf(hours)),
                    Text.PlainText(" "),
                    Text.ResText(R.string.service_minute, listOf(minutes))
                )
            )
        }
    }
}
