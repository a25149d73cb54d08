// Stand-in for Stripe's card details of a payment sheet (Stripe's SDK is not linked in this build).
package app.paymentsheet.ui2

class CardDetails
