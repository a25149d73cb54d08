package com.privovik.common.time

import java.time.LocalDate

/**
 * The days from [start] to [end], both included; a one-day range has start == end.
 */
data class LocalDateRange(val start: LocalDate, val end: LocalDate)
