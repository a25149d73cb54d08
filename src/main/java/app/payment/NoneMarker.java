/*
 * Memberless Marker2 implementation exposed through the shared INSTANCE.
 */
package app.payment;

public final class NoneMarker implements Marker2
{
    public static final NoneMarker INSTANCE = new NoneMarker();
}
