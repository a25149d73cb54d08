/*
 * Wires the hidden-day delegate: its init block resolves the color into a shared int ref, which
 * its bind block then reads.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

import com.privovik.resources.Color
import com.privovik.squireui.widgets.calendar.delegates.SquireDelegateBinder
import kotlin.jvm.internal.Ref

internal class HiddenDayBinderSetup(private val color: Color.ResColor) :
    Function1<SquireDelegateBinder, Unit> {
    override fun invoke(binder: SquireDelegateBinder) {

        val colorRef = Ref.IntRef()                        // hold int value for color type convert
        binder.initBlock = HiddenDayColorInit(colorRef, color)

        binder.bindBlock = HiddenDayBind(colorRef)
    }
}
