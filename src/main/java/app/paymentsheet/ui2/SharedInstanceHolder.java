/*
 * Provides a single shared SheetContentSlot instance with no state of its own.
 */
package app.paymentsheet.ui2;

public final class SharedInstanceHolder implements SheetContentSlot {

    public static final SharedInstanceHolder INSTANCE = new SharedInstanceHolder();
}
