// Stand-in for the elements of a Stripe form (Stripe's SDK is not linked in this build).
package forms

class ReuseState(val elements: List<Any>)
