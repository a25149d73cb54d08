/*
 * Resolves the hidden-day color against a context and stores the int in the ref shared with
 * HiddenDayBind.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

import android.content.Context
import com.privovik.resources.Color
import kotlin.jvm.internal.Ref

internal class HiddenDayColorInit(
    private val colorRef: Ref.IntRef,
    private val color: Color.ResColor
) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        // resolve the color for this context
        val color = this.color.resolve(context)
        // The ref is overwritten on each call, so the color from the latest context wins.
        this.colorRef.element = color
    }
}
