// Stand-in for Stripe's LpmRepository (the SDK's link is not served for this build).
package com.stripe.android.lpmfoundations.luxe

class LpmRepository
