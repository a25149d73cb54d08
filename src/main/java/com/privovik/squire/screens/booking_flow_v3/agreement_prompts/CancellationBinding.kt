/*
 * Groups a root view with five TextViews for clock time, AM/PM marker, time zone, month-day and a
 * description.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

import android.view.View
import android.widget.TextView

data class Binding(
    val root: View,
    val timeClockTextView: TextView,
    val timeAmPmTextView: TextView,
    val timeZoneTextView: TextView,
    val timeMonthDayTextView: TextView,
    val description: TextView
)
