/*
 * Declares no members beyond INSTANCE, a shared ConnectionsCallback singleton.
 */
package app.connections;

public final class NoOpSessionListener implements ConnectionsCallback {

  public static final NoOpSessionListener INSTANCE = new NoOpSessionListener();

}
