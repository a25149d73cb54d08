package com.privovik.common.analytics.implementations

import com.datadog.android.Datadog
import com.privovik.common.analytics.UserIdentifier

/**
 * Tags Datadog logs and RUM sessions with the user id.
 */
class DatadogIdentifier : UserIdentifier {

    override fun identify(userId: String?) {
        Datadog.setUserInfo(id = userId)
    }
}
