/*
 * Contract for reading boolean and long configuration values by string key.
 */
package com.privovik.common.remoteconfig

interface ConfigProvider {

  fun getBoolean(key: String): Boolean

  fun getLong(key: String): Long
}
