/*
 * Re-exposes the injected LaunchDarkly config under the InitializableRemoteConfig type, returning
 * the same instance from every get() call rather than building a new one.
 */
package com.privovik.common.remoteconfig.di

import com.privovik.common.remoteconfig.InitializableRemoteConfig
import com.privovik.common.remoteconfig.launchdarkly.LaunchDarklyInitializableRemoteConfig

import javax.inject.Inject
import javax.inject.Provider

class LaunchDarklyInitializableRemoteConfigProvider @Inject constructor(
  private val launchDarklyInitializableRemoteConfig: LaunchDarklyInitializableRemoteConfig
) : Provider<InitializableRemoteConfig> {

  override fun get(): InitializableRemoteConfig = launchDarklyInitializableRemoteConfig
}
