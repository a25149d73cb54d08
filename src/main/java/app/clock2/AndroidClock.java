/*
 * Backs the Clock interface with two platform time sources, one counted from boot and one from
 * wall time.
 */
package app.clock2;

import android.os.SystemClock;

import app.clock.Clock;

/** [Clock] implementation composed of system clocks. */
public final class AndroidClock implements Clock {

  @Override
  public long elapsedRealtimeMillis() {
    // Includes time spent in deep sleep, and changes to the wall clock do not move it.
    return SystemClock.elapsedRealtime();
  }

  @Override
  public long wallClockMillis() {
    return System.currentTimeMillis();
  }
}
