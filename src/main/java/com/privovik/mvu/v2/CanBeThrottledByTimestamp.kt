package com.privovik.mvu.v2

/**
 * A message that the runtime drops when it comes within [EffektRuntime.THROTTLE_WINDOW_MS] after
 * the last accepted message of the same class, as a second tap on the same button does. The time
 * is read on the elapsed-realtime clock when the message is built; an implementation gives either
 * [createdAt] or [getTimestamp].
 */
interface CanBeThrottledByTimestamp {

    val createdAt: Long
        get() = getTimestamp()

    fun getTimestamp(): Long = createdAt
}
