/*
 * Checks that CalendarEventCreator starts a calendar insert intent from the activity that
 * CurrentActivityWatcher reports. It also checks that the intent carries the event's title,
 * location and begin and end times.
 */
package com.privovik.common.external

import android.app.Activity
import android.content.Intent
import android.provider.CalendarContract
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.resources.Text
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
class CalendarEventCreatorTest {

    /** The event opens the calendar's insert screen from the activity on screen, times in epoch millis. */
    @Test
    fun addEventOpensTheCalendarInsertScreen() {
        val creator = CalendarEventCreator(CurrentActivityWatcher(RuntimeEnvironment.getApplication()))
        // setup() takes the activity through create, start and resume, so it is the activity on
        // screen when addEvent runs.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The start time is given in UTC with Z, so its epoch millis don't depend on the time zone
        // of the machine running the test.
        val start = ZonedDateTime.parse("2026-03-02T10:00:00Z")

        creator.addEvent(
            CalendarEventCreator.CalendarEvent(
                Text.ResText(android.R.string.ok), Text.ResText(android.R.string.cancel),
                Text.ResText(android.R.string.copy), start, start.plusMinutes(45)
            )
        )

        // Robolectric records started intents on the activity's shadow, and nextStartedActivity
        // returns the intent that addEvent started.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, intent.action)
        assertEquals(CalendarContract.Events.CONTENT_URI, intent.data)
        assertEquals(start.toInstant().toEpochMilli(), intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        // End minus begin must be 45 × 60,000 = 2,700,000 ms, which matches plusMinutes(45).
        assertEquals(45 * 60_000L, intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) -
            intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        // The first and third Text arguments resolve to the framework strings "OK" and "Copy" and
        // end up in TITLE and EVENT_LOCATION.
        assertEquals("OK", intent.getStringExtra(CalendarContract.Events.TITLE))
        assertEquals("Copy", intent.getStringExtra(CalendarContract.Events.EVENT_LOCATION))
    }
}
