/*
 * Configures a binder for week-day cells by setting only its bind block to WeekDayBind, without
 * assigning an init block.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

import com.privovik.squireui.widgets.calendar.delegates.SquireDelegateBinder

internal object WeekDayBinderInit : Function1<SquireDelegateBinder, Unit> {

    override fun invoke(binder: SquireDelegateBinder) {
        binder.bindBlock = WeekDayBind
    }
}
