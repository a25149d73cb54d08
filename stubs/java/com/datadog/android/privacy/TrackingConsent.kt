// Stand-in for Datadog's TrackingConsent, which the registry doesn't serve.
package com.datadog.android.privacy

enum class TrackingConsent { GRANTED, NOT_GRANTED, PENDING }
