// Stand-in for Stripe's form field value (Stripe's SDK is not linked in this build).
package fields

class FieldValuePair
