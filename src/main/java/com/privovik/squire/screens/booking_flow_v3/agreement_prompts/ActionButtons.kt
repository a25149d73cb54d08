/*
 * Labels for an agree button and an optional skip button.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

import com.privovik.resources.Text

data class ActionButtons(
    val agreeButton: Text,
    val skipButton: Text? = null
)
