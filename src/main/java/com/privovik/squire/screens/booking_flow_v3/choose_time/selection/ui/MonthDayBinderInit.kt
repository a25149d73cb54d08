/*
 * Configures a binder for month-day cells by setting only its bind block to MonthDayBind, without
 * assigning an init block.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

import com.privovik.squireui.widgets.calendar.delegates.SquireDelegateBinder

internal object MonthDayBinderInit : Function1<SquireDelegateBinder, Unit> {

    override fun invoke(binder: SquireDelegateBinder) {
        binder.bindBlock = MonthDayBind
    }
}
