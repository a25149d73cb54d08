// Stand-in for Stripe's text event of a form (Stripe's SDK is not linked in this build).
package forms

class TextEvent(val text: String)
