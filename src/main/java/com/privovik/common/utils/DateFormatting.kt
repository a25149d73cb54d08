package com.privovik.common.utils

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The date in the device locale's medium style, e.g. "Jan 5, 2026". */
fun LocalDate.formatDate(): String = format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
