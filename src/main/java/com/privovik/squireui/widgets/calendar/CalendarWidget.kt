package com.privovik.squireui.widgets.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.view.CalendarView
import com.kizitonwose.calendar.view.MonthDayBinder
import com.privovik.squireui.widgets.calendar.delegates.SquireDelegateBinder
import com.privovik.squireui.widgets.calendar.delegates.SquireViewContainer
import java.time.LocalDate

/**
 * A calendar with its title row. Each day shows its number; the item that [itemProvider] gives for
 * it picks the delegate that draws it, and only a [ClickableDay] reports taps to [onDayClicked].
 */
abstract class CalendarWidget<VC : SquireViewContainer> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    abstract val calendarView: CalendarView

    var itemProvider: ItemProvider? = null
    var onDayClicked: (LocalDate, DayItem) -> Unit = { _, _ -> }
    private val delegates = mutableListOf<SquireDelegateBinder>()

    init {
        orientation = VERTICAL
    }

    /**
     * Delegates are asked in the order they were added; the first whose predicate accepts the item
     * draws the day.
     */
    fun addDelegate(predicate: (DayItem) -> Boolean, setup: (SquireDelegateBinder) -> Unit) {
        delegates += SquireDelegateBinder(predicate).apply(setup)
    }

    fun setupDays(viewContainerCreator: (View) -> VC) {
        calendarView.dayBinder = object : MonthDayBinder<VC> {
            override fun create(view: View): VC = viewContainerCreator(view)
            override fun bind(container: VC, data: CalendarDay) = bindDay(container, data)
        }
    }

    protected fun bindDay(container: VC, day: CalendarDay) {
        val item = itemProvider?.getDayItem(day) ?: return
        container.textView.text = day.date.dayOfMonth.toString()
        if (item is ClickableDay) {
            container.view.setOnClickListener { onDayClicked(day.date, item) }
        } else {
            container.view.setOnClickListener(null)
            container.view.isClickable = false
        }
        delegates.firstOrNull { it.predicate(item) }?.bind(container, day, item)
    }
}
