/*
 * Turns a click at a list position into a new Duration for the holder's DurationInputListItem,
 * keeping one part of its current duration and replacing the other.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import android.view.View
import android.widget.AdapterView
import java.time.Duration

class DurationClickListener(val holder: AdapterDelegateViewBindingViewHolder<*, *>, val mode: Int) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        adapterView: AdapterView<*>?,
        view: View?,
        i: Int,
        j: Long
    ) {
        var t: Duration
        when (mode) {
            // Mode 0 picks hours: with duration 2h30m, hoursStart 1 and position 3, t becomes
            // 4h30m; a null duration counts as 0 hours and 0 minutes.
            0 -> {
                val hoursStart = ((holder.item as DurationInputListItem).duration?.toHours() ?: 0L)

                val minutesStart = ((holder.item) as DurationInputListItem).duration?.minusHours(hoursStart)?.toMinutes() ?: 0L
                t = Duration.ofHours(((holder.item as DurationInputListItem).hoursStart + i).toLong()).plusMinutes(minutesStart)
            }
            else -> {
                // Any other mode picks minutes: with minutesStep 15, position 3 and duration
                // 2h30m, t is 45 minutes plus 2 hours, giving 2h45m.
                val hoursStart = ((holder.item as DurationInputListItem).duration?.toHours() ?: 0L)
                t = Duration.ofMinutes((i * ((holder.item as DurationInputListItem).minutesStep)).toLong()).plusHours(hoursStart)
            }
        }
        // No durationChanged callback is attached, so the new duration cannot be delivered
        throw NullPointerException("durationChanged")
    }

}
