/*
 * Declares an interface that has no members.
 */
package app.paymentsheet.ui2;

public interface SheetStateHolder {
}
