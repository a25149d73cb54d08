package com.privovik.common.remoteconfig.launchdarkly

import com.launchdarkly.sdk.android.LDClient
import com.privovik.common.remoteconfig.InitializableRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull
import toothpick.Lazy

/**
 * Flag values from LaunchDarkly. Until the client is built (or when it can't be built in time)
 * each key reads as its default.
 */
class LaunchDarklyInitializableRemoteConfig(
  private val ldClientProvider: Lazy<LDClient>,
  private val defaults: Map<String, Any>
) : InitializableRemoteConfig {

  @Volatile
  private var client: LDClient? = null

  /**
   * Waits for the client at most timeoutInMs; a client built later is still taken up when ready.
   */
  override suspend fun initialize(timeoutInMs: Long) {
    val building = GlobalScope.async(Dispatchers.IO) {
      runCatching { ldClientProvider.get() }.getOrNull()?.also { client = it }
    }
    withTimeoutOrNull(timeoutInMs) { building.await() }
  }

  override fun getBoolean(key: String): Boolean {
    val default = defaults[key] as? Boolean ?: false
    return client?.boolVariation(key, default) ?: default
  }

  override fun getLong(key: String): Long {
    val default = (defaults[key] as? Number)?.toLong() ?: 0L
    return client?.intVariation(key, default.toInt())?.toLong() ?: default
  }
}
