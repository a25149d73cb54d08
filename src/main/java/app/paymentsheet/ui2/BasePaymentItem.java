/*
 * Declares an abstract base for PaymentItem implementations that adds no members of its own.
 */
package app.paymentsheet.ui2;

public abstract class BasePaymentItem implements PaymentItem {
}
