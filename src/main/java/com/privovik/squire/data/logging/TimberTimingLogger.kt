/*
 * Records split points as two parallel lists, one of elapsed-realtime timestamps and one of
 * labels. Construction runs reset, which creates or clears both lists and then adds an unlabeled
 * starting split.
 */
package com.privovik.squire.data.logging

import android.os.SystemClock

class TimberTimingLogger(tag: String?, label: String?) {
    private var timestamps: ArrayList<Long>? = null
    private var splits: ArrayList<Any?>? = null

    init {
        reset()
    }

    private fun reset() {
        if (timestamps == null) {
            timestamps = ArrayList()
            splits = ArrayList()
        } else {
            timestamps!!.clear()
            splits!!.clear()
        }
        this.addSplit(null)
    }

    /**
     * Both lists grow together, so index n pairs a timestamp with its label.
     */
    private fun addSplit(splitLabel: String?) {
        val now = SystemClock.elapsedRealtime()
        timestamps!!.add(now)
        splits!!.add(splitLabel)
    }
}
