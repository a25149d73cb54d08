/*
 * Turns a consent API response into a ConsentConfig from its promotional show-phone and show-email
 * flags.
 */
package com.privovik.squire.data.features.consent

import com.privovik.squire.data.features.consent.api.ConsentV3Response

fun ConsentV3Response.toConsentConfig() : ConsentConfig = config.promotional.let {
    ConsentConfig(it.showPhone, it.showEmail)
}
