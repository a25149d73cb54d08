// Stand-in for Stripe's IdentifierSpec (Stripe's SDK is not linked in this build).
package com.stripe.android.uicore.elements

class IdentifierSpec
