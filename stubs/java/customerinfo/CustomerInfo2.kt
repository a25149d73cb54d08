// Stand-in for Stripe's customer info (Stripe's SDK is not linked in this build).
package customerinfo

class CustomerInfo2
