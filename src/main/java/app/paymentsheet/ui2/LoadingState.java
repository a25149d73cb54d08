/*
 * Stateless singleton SheetState; share INSTANCE rather than creating new ones.
 */
package app.paymentsheet.ui2;

public final class LoadingState implements SheetState {
   public static final LoadingState INSTANCE = new LoadingState();
}
