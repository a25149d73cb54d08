package com.privovik.common.event

import android.os.Parcel
import android.os.Parcelable

/**
 * A value in a screen's state that is to be acted on once, such as a request to close the screen:
 * the first render that reads it gets the content, later renders of the same state get null.
 * [peek] reads the content whether handled or not.
 */
class Event<out T>(private val content: T) : Parcelable {

    private var handled = false

    fun getContentIfNotHandled(): T? {
        if (handled) return null
        handled = true
        return content
    }

    fun consume(): T? = getContentIfNotHandled()

    fun consume(block: (T) -> Unit) {
        if (!handled) block(getContentIfNotHandled() as T)
    }

    fun peek(): T = content

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Content a parcel can't hold (the map's snapshot container view, Unit) is not kept: it is
        // read back as handled.
        val kept = content == null || content is Parcelable || content is String || content is Number ||
            content is Boolean || content is java.io.Serializable
        dest.writeValue(content.takeIf { kept })
        dest.writeInt(if (handled || !kept) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Event<Any?>> {
            override fun createFromParcel(source: Parcel) =
                Event(source.readValue(Event::class.java.classLoader)).also { it.handled = source.readInt() == 1 }

            override fun newArray(size: Int) = arrayOfNulls<Event<Any?>>(size)
        }
    }
}
