// Stand-in for Datadog's SDK entry point, which the registry doesn't serve: it keeps the
// configuration it is given and sends nothing.
package com.datadog.android

import android.content.Context
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.privacy.TrackingConsent

object Datadog {

    @Volatile
    internal var configuration: Configuration? = null

    @JvmStatic
    fun initialize(context: Context, configuration: Configuration, trackingConsent: TrackingConsent) {
        if (this.configuration == null) this.configuration = configuration
    }

    @JvmStatic
    fun setUserInfo(id: String? = null, name: String? = null, email: String? = null) {}

    @JvmStatic
    fun isInitialized(): Boolean = configuration != null
}
