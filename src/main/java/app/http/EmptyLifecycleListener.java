/*
 * Implements LifecycleListener with start and stop callbacks that both do nothing.
 */
package app.http;

public final class EmptyLifecycleListener implements LifecycleListener {
    
    @Override
    public final void onStart() { }

    @Override
    public final void onStop() { }
}
