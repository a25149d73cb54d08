/*
 * Declares an empty interface that BasePaymentItem implements; it has no methods.
 */
package app.paymentsheet.ui2;

public interface PaymentItem {
}
