/*
 * Stateless singleton SheetState; share INSTANCE rather than creating new ones.
 */
package app.paymentsheet.ui2;

public final class OpenState implements SheetState {
   public static final OpenState INSTANCE = new OpenState();
}
