package com.privovik.squire.data.features.barbers.storage

// Held in memory only; the set is lost when the process ends.
class UnlockedBarbersMemoryCache(): UnlockedBarbersCache {
    private val unlockedBarbers = linkedSetOf<String>()

    override fun unlockBarber(barberId: String) {
        // Unlocking an id twice leaves the set and its order unchanged.
        unlockedBarbers.add(barberId)
    }

    override fun getUnlockedBarbers(): LinkedHashSet<String> {
        return unlockedBarbers
    }
}
