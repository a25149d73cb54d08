/*
 * Checks that an Event's handled flag survives parcelling. After consume, a copy rebuilt through
 * CREATOR still counts as handled, yet peek still returns its content.
 */
package com.privovik.common.event

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventTest {

    @Test
    fun anEventIsHandledOnceEvenAfterBeingParcelled() {
        val event = Event(ParcelableUnit)
        assertEquals(ParcelableUnit, event.consume())
        assertNull(event.getContentIfNotHandled())

        val parcel = Parcel.obtain()
        event.writeToParcel(parcel, 0)
        // Rewinds the parcel to its start; without this, createFromParcel would begin reading at
        // the end of the written data.
        parcel.setDataPosition(0)
        val restored = Event.CREATOR.createFromParcel(parcel)
        assertNull(restored.consume())
        assertEquals(ParcelableUnit, restored.peek())
    }
}
