/*
 * Singleton pop-up message for appointment reviews; every reference is equal.
 */
package com.privovik.squire.screens.appt_reviews.main.data

import com.privovik.pop_up_messages.data.PopUpMessage
import kotlinx.parcelize.Parcelize

@Parcelize
data object ApptReviewPopUpMessage: PopUpMessage
