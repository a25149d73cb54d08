// Stand-in for Stripe's choice to reuse a payment method (Stripe's SDK is not linked in this build).
package reuse

class UserRequestedReuse
