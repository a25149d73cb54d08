/*
 * Stateless singleton SheetState; share INSTANCE rather than creating new ones.
 */
package app.paymentsheet.ui2;

public final class SuccessState implements SheetState {
   public static final SuccessState INSTANCE = new SuccessState();
}
