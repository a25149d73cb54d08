package com.privovik.squire.screens.home.locations

import android.content.SharedPreferences
import javax.inject.Inject

/**
 * The number of shops shown on the last visit, so the first render can size the list before the
 * shops load; null when none was kept.
 */
class ShopsCountStorage @Inject constructor(
    private val sharedPreferences: SharedPreferences,
) {
    fun getCount(): Int? =
        if (sharedPreferences.contains("shops_count")) sharedPreferences.getInt("shops_count", 0) else null
}
