// Stand-in for Stripe's instant debits settings (minified; Stripe's SDK is not linked in this build).
package ud

class InstantDebitsConfig
