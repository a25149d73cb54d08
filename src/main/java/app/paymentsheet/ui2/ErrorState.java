package app.paymentsheet.ui2;

/**
 * Stateless singleton marker for one SheetState; compare by identity.
 */
public final class ErrorState implements SheetState {
   public static final ErrorState INSTANCE = new ErrorState();
}
