/*
 * Declares two no-argument callbacks, one for start and one for stop.
 */
package app.http;

public interface LifecycleListener {
    void onStart();
    void onStop();
}
