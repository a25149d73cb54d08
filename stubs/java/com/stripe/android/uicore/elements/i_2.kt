// Stand-in for Stripe's SectionElement with its fields (minified; Stripe's SDK is not linked in this build).
package com.stripe.android.uicore.elements

class i_2(val b: List<Any>)
