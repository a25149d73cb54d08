/*
 * Records barber ids as unlocked and returns the set in insertion order.
 */
package com.privovik.squire.data.features.barbers.storage

interface UnlockedBarbersCache {
    fun unlockBarber(barberId: String)
    fun getUnlockedBarbers(): LinkedHashSet<String>
}
