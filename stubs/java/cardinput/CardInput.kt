// Stand-in for Stripe's card input (Stripe's SDK is not linked in this build).
package cardinput

class CardInput
