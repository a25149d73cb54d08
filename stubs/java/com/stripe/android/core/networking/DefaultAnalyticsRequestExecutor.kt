// Stand-in for Stripe's DefaultAnalyticsRequestExecutor (Stripe's SDK is not linked in this build).
package com.stripe.android.core.networking

class DefaultAnalyticsRequestExecutor
