// Stand-in for Stripe's CollectBankAccountActivity (Stripe's SDK is not linked in this build).
package com.stripe.android.payments.bankaccount.ui

class CollectBankAccountActivity : androidx.activity.ComponentActivity()
