/*
 * Stamps each message with SystemClock.elapsedRealtime() at construction, so throttling can
 * compare when messages were created.
 */
package com.privovik.common.presentation.mvu

import android.os.SystemClock
import com.privovik.mvu.v2.CanBeThrottledByTimestamp

open class CanBeThrottledByTimestampMsg : CanBeThrottledByTimestamp {

  private val timestamp = SystemClock.elapsedRealtime()

  override fun getTimestamp(): Long {
    return timestamp
  }

  companion object
}
