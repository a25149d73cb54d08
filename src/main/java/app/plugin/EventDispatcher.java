/*
 * Pairs a check of whether an event object is accepted with the method that dispatches it.
 */
package app.plugin;

public interface EventDispatcher {
    boolean accept(Object e);

    void dispatch(Object e);
}
