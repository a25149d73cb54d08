/*
 * Marker interface with no members; HideBrands implements it here.
 */
package app.paymentsheet.ui2;

public interface UiAction {
}
