/*
 * Declares no methods, so it only serves as a type that classes can implement.
 */
package ui.paymentsheet;

public interface SheetSelectionMarker
{
}
