// Stand-in for Kronos' device clock (Kronos' own Clock has other members).
package app.clock;

public interface Clock {
  long elapsedRealtimeMillis();

  long wallClockMillis();
}
