/*
 * Slides the notification widget up by its own height with the widget's interpolator, then sets it
 * to TopNotificationWidget.initialState when the animation ends.
 */
package com.privovik.squireui.widgets

class TopNotificationHideTask(
    private val topNotificationWidget: TopNotificationWidget,
) : Runnable {
    override fun run() {
        topNotificationWidget.animate()
            .translationY(-topNotificationWidget.height.toFloat())
            .setInterpolator(topNotificationWidget.interpolator)
            .withEndAction {
                topNotificationWidget.visibility = TopNotificationWidget.initialState
            }
    }
}
