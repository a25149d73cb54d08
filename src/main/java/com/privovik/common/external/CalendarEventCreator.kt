/*
 * Builds an insert intent for the calendar provider and starts it from the activity that
 * CurrentActivityWatcher.callWithActivity hands over. addEvent resolves the texts with that
 * activity and turns the zoned times into epoch milliseconds and a zone id. It then passes them to
 * openNewCalendarEvent, which builds and starts the intent.
 */
package com.privovik.common.external

import android.content.Intent
import android.provider.CalendarContract
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.resources.Text
import java.time.ZonedDateTime
import javax.inject.Inject

/**
 * Opens the customer's calendar app on a new event to save, from the activity on screen.
 */
class CalendarEventCreator @Inject constructor(
    val activityWatcher: CurrentActivityWatcher
) {

    /**
     * Only the start's zone becomes the event's time zone; the end's zone only affects the instant
     * it stands for.
     */
    data class CalendarEvent(
        val title: Text,
        val description: Text,
        val location: Text,
        val start: ZonedDateTime,
        val end: ZonedDateTime
    )

    /**
     * Does nothing when no activity is on screen; the texts are resolved with that activity.
     */
    fun addEvent(event: CalendarEvent) {
        /**
         * A start of 09:00 at +02:00 gives the same millis as 07:00 UTC, with the start's zone id
         * as the time zone. No summary or UID is given here.
         */
        activityWatcher.callWithActivity { activity ->
            openNewCalendarEvent(
                appointmentId = null,
                start = event.start.toInstant().toEpochMilli(),
                end = event.end.toInstant().toEpochMilli(),
                timezone = event.start.zone.id,
                title = event.title.resolve(activity),
                summary = null,
                description = event.description.resolve(activity),
                location = event.location.resolve(activity)
            )
        }
    }

    /**
     * Times are epoch milliseconds; the summary, when given, is the event's title.
     */
    fun openNewCalendarEvent(
        appointmentId: String?,
        start: Long,
        end: Long,
        timezone: String?,
        title: String?,
        summary: String?,
        description: String?,
        location: String?
    ) {
        // When a summary is given it becomes the title; appointmentId is set as the event's UID.
        // Null values are put as null extras.
        activityWatcher.callWithActivity { activity ->
            val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end)
                .putExtra(CalendarContract.Events.EVENT_TIMEZONE, timezone)
                .putExtra(CalendarContract.Events.TITLE, summary ?: title)
                .putExtra(CalendarContract.Events.DESCRIPTION, description)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
                .putExtra(CalendarContract.Events.UID_2445, appointmentId)
            // Started from the activity on screen, so no new-task flag is added.
            activity.startActivity(intent)
        }
    }
}
