package app.telemetry;

import android.os.SystemClock;

import app.time.Duration;
import app.time.DurationUnit;

import com.launchdarkly.sdk.android.W_2;

import java.util.LinkedHashMap;

/**
 * Measures how long an operation took, from its start time in uptime milliseconds
 * kept per key until the operation is stopped.
 */
public final class LatencyTimer implements StopTimer {

  public static final LatencyTimerCompanion Companion = new LatencyTimerCompanion(null);
  public static final LatencyTimer INSTANCE = new LatencyTimer();

  public final LinkedHashMap<LatencyKey, Long> startTimes = new LinkedHashMap<>();

  /**
   * Removes the key, so each start yields at most one duration; returns null if the key was never
   * started or was already stopped.
   */
  public Duration stop(LatencyKey descriptor) {
    Long startTimeMs = startTimes.remove(descriptor);
    if (startTimeMs == null) {
      return null;
    }
    // Start times must come from SystemClock.uptimeMillis as well, or the difference mixes two
    // time bases.
    long durationMs = SystemClock.uptimeMillis() - startTimeMs;
    return new Duration(W_2.X(durationMs, DurationUnit.MILLISECONDS));
  }

}
