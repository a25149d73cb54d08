// Stand-in for Stripe's factory of Google Pay clients (Stripe's SDK is not linked in this build).
package googlepay

interface PaymentsClientFactory
