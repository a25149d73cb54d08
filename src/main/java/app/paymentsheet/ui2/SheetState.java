/*
 * Marker interface with no members, implemented here by the singleton sheet states.
 */
package app.paymentsheet.ui2;

public interface SheetState {
}
