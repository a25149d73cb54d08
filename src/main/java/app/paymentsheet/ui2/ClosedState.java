/*
 * Stateless singleton SheetState; share INSTANCE rather than creating new ones.
 */
package app.paymentsheet.ui2;

public final class ClosedState implements SheetState {
   public static final ClosedState INSTANCE = new ClosedState();
}
