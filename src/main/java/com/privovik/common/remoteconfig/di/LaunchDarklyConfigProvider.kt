/*
 * Creates a new LaunchDarkly-backed remote config on every get(), passing the client as a
 * toothpick Lazy rather than building it here, together with the injected defaults map.
 */
package com.privovik.common.remoteconfig.di

import com.privovik.common.remoteconfig.launchdarkly.LaunchDarklyInitializableRemoteConfig
import com.launchdarkly.sdk.android.LDClient

import javax.inject.Inject
import javax.inject.Provider

import toothpick.Lazy

class LaunchDarklyConfigProvider @Inject constructor(
  private val ldClientProvider: Lazy<LDClient>,
  @RemoteConfigDefaults private val defaults: Map<String, Any>
) : Provider<LaunchDarklyInitializableRemoteConfig> {

  override fun get(): LaunchDarklyInitializableRemoteConfig =
    LaunchDarklyInitializableRemoteConfig(ldClientProvider, defaults)
}
