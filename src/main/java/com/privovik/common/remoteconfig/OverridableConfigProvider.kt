/*
 * Wraps another config provider with a local SharedPreferences store whose entries win over the
 * wrapped values, but only while the stored "isEnabled" flag is true. Callers write overrides and
 * that flag through the put methods or the exposed preferences. Otherwise reads fall back to the
 * wrapped provider.
 */
package com.privovik.common.remoteconfig

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

class OverridableConfigProvider constructor(
  private val defaultConfigProvider: ConfigProvider,
  application: Application
) : ConfigProvider {

  private val preferences: SharedPreferences =
    application.getSharedPreferences("OverridableConfigProvider", Context.MODE_PRIVATE)

  val sharedPreferences: SharedPreferences get() = preferences

  override fun getBoolean(key: String): Boolean {
    // Both conditions must hold; e.g. a stored override with the flag off still returns the
    // wrapped value.
    return if (isOverrideEnabled() && preferences.contains(key)) {
      preferences.getBoolean(key, false)
    } else {
      defaultConfigProvider.getBoolean(key)
    }
  }

  override fun getLong(key: String): Long {
    return if (isOverrideEnabled() && preferences.contains(key)) {
      preferences.getLong(key, 0)
    } else {
      defaultConfigProvider.getLong(key)
    }
  }

  fun isOverrideEnabled(): Boolean {
    return preferences.getBoolean("isEnabled", false)
  }

  fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

  fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()
}
