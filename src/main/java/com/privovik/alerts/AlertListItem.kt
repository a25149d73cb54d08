package com.privovik.alerts

import android.animation.ValueAnimator
import com.privovik.alerts.data.Alert
import com.privovik.resources.Color
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem

/**
 * @param id An identifier for this alert.
 * @param alert the alert shown by this item
 * @param animator the animator driving this alert, if any
 * @param message the message for this alert.
 * @param icon the icon to be displayed for this alert
 * @param contentColor the primary content color of this alert
 * @param backgroundColor the background color of this alert.
 */
data class AlertListItem(
    val id: String,
    val alert: Alert,
    val animator: ValueAnimator?,
    val message: Text,
    val icon: Image,
    val contentColor: Color,
    val backgroundColor: Color
) : SquireUniqueListItem() {
    /**
     * The id is used as the stable key, so items with the same id count as one entry even when
     * other fields differ.
     */
    override val uniqueKey: String
        get() = id
}
