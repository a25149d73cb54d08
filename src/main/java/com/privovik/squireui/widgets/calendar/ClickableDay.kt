package com.privovik.squireui.widgets.calendar

/**
 * Marks a DayItem whose cell reports taps; taps on any other item are ignored.
 */
interface ClickableDay
