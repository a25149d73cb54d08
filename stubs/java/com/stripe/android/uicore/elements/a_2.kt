// Stand-in for Stripe's AddressElement with its country drop-down (minified; Stripe's SDK is not linked in this build).
package com.stripe.android.uicore.elements

import dropdown.DropDownElement

class a_2(val g: DropDownElement)
