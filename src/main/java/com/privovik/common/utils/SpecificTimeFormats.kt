/*
 * Turns the hour and minute of a ShopDateTime or LocalTime into Text.TimeText. The minute becomes
 * null only when it is zero and hideZeroMinutes is set, e.g. compact 14:00 gives null while 14:30
 * keeps 30.
 */
package com.privovik.common.utils

import com.privovik.common.time.ShopDateTime
import com.privovik.resources.Text
import java.time.LocalTime

fun ShopDateTime.toTimeText(style: Int): Text.TimeText {
    return LocalTime.of(hour, minute).formatTimeText(false, style)
}

fun LocalTime.formatTimeText(hideZeroMinutes: Boolean, style: Int): Text.TimeText {
    return Text.TimeText(hour, minute.takeIf { minute != 0 || !hideZeroMinutes }, style)
}

fun ShopDateTime.toCompactTimeText(): Text.TimeText {
    return LocalTime.of(hour, minute).formatTimeText(true, 4)
}
