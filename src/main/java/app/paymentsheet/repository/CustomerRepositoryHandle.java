/*
 * Declares no members and serves as the type of LoadCustomerContinuation's source field.
 */
package app.paymentsheet.repository;

public interface CustomerRepositoryHandle {
}
