// Stand-in for Stripe's payment sheet event for card details (Stripe's SDK is not linked in this build).
package app.paymentsheet.ui2

class ErrorEvent(val cardDetails: CardDetails)
