package com.privovik.squire.screens.booking_flow_v3.new_feature

import android.content.SharedPreferences
import com.privovik.squire.screens.booking_flow_v3.new_feature.data.NewFeatureType
import javax.inject.Inject

/**
 * Remembers which "new feature" modals the customer has seen, so each shows once; the debug panel
 * reads and resets the group appointment one.
 */
class NewFeatureStorage @Inject constructor(
    private val sharedPreferences: SharedPreferences,
) {

    /** Whether the group appointment modal was seen. */
    val isModalSeen: Boolean
        get() = isSeen(NewFeatureType.GroupAppointment)

    fun isSeen(type: NewFeatureType): Boolean = sharedPreferences.getBoolean(key(type), false)

    fun markSeen(type: NewFeatureType) {
        sharedPreferences.edit().putBoolean(key(type), true).apply()
    }

    fun reset() {
        sharedPreferences.edit().apply { NewFeatureType.values().forEach { remove(key(it)) } }.apply()
    }

    private fun key(type: NewFeatureType) = "new_feature_modal_seen_${type.name}"
}
