/*
 * Empty interface with no members, so implementing it adds no behavior.
 */
package ui.paymentsheet;

public interface SheetMarker
{
}
