// Stand-in for Stripe's FormFieldEntry (Stripe's SDK is not linked in this build).
package forms

class FormFieldEntry
