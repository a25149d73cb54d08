package app.paymentsheet.ui2;

public final class EmptyState implements SheetState {
   public static final EmptyState INSTANCE = new EmptyState();
}
