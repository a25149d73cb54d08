/*
 * Fills a duration row's hour and minute dropdowns from a DurationInputListItem on each bind. It
 * builds label lists from the item's inclusive ranges and plural resources. It then splits the
 * item's duration into whole hours and leftover minutes to preselect matching labels.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.common.utils.setViewEnabled
import com.privovik.resources.Text
import com.privovik.squireui.R
import com.privovik.squireui.databinding.ComponentItemInputDurationBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Serves as the holder's bind callback and ignores the payload list, so every bind, full or
 * partial, rebuilds both label lists and reapplies all state.
 */
internal class DurationInputBindAction(
    val holder: AdapterDelegateViewBindingViewHolder<DurationInputListItem, ComponentItemInputDurationBinding>
) : Function1<List<*>, Unit> {

    override fun invoke(it: List<*>) {
        // The range is inclusive with one label per hour: hoursStart 1 and hoursEnd 3 give labels
        // for 1, 2 and 3, and each label picks its plural form by its own count.
        val hours = holder.item.hoursStart..holder.item.hoursEnd
        val hourValues = hours.map { i ->
            Text.ResPluralText(R.plurals.hours_format, i.toInt(), listOf(i)).resolve(holder.context)
        }
        val minutes =
            holder.item.minutesStart..holder.item.minutesEnd step holder.item.minutesStep
        val minuteValues = minutes.map { i ->
            Text.ResPluralText(R.plurals.minutes_format, i.toInt(), listOf(i)).resolve(holder.context)
        }
        with(holder.binding) {
            hour.setTitle(holder.item.title.resolve(hour.context))
            holder.item.hourHint?.let { hour.setHint(it) }
            holder.item.error?.let { hour.setError(it.resolve(hour.context)) }
            hour.setDropdownValues(hourValues)
            hour.setViewEnabled(holder.item.isEnabled)
            hour.input.setOnItemClickListener { _, _, position, _ ->
            }
            minute.setDropdownValues(minuteValues)
            minute.setViewEnabled(holder.item.isEnabled)
            minute.input.setOnItemClickListener { _, _, position, _ ->
            }
            val duration = holder.item.duration
            duration?.let {
                val hoursPart = duration.toHours()
                // A zero hours part leaves the hour field untouched.
                if (hoursPart > 0) {
                    // Indexes by hour count offset from hoursStart; hours outside the range are
                    // not shown.
                    hourValues.getOrNull((hoursPart - holder.item.hoursStart).toInt())
                        ?.let { hour.input.setText(it, false) }
                }
                // This gives the minutes left over after whole hours: 2h30m gives hoursPart 2 and
                // minutesPart 30.
                val minutesPart = duration.minusHours(hoursPart).toMinutes()
                // A zero duration sets neither field, but a whole-hour duration still sets the
                // minute field.
                if (hoursPart > 0 || minutesPart > 0) {
                    val index = minutesPart.toInt() / holder.item.minutesStep
                    minute.input.setText(minuteValues[index.toInt()], false)
                }
            }
        }
    }
}
