// Stand-in for Stripe's payment sheet view actions (minified; Stripe's SDK is not linked in this build).
package com.stripe.android.selmenix

import cardinput.CardInput
import com.stripe.android.paymentsheet.model.PaymentSelection
import customerinfo.CustomerInfo2
import paymentoptions.PaymentOptionInfo

sealed class a_2 {
    class g_2(val selection: PaymentSelection?) : a_2()
    class h_2(val cardInput: CardInput) : a_2()
    class a_3(val option: PaymentOptionInfo) : a_2()
    class e_2(val customerInfo: CustomerInfo2?) : a_2()
}
