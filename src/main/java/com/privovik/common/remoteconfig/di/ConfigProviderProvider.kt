/*
 * Dependency-injection provider that hands out the overridable provider as the ConfigProvider
 * binding, so reads through it pass the override check first.
 */
package com.privovik.common.remoteconfig.di

import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.remoteconfig.OverridableConfigProvider

import javax.inject.Inject
import javax.inject.Provider

class ConfigProviderProvider @Inject constructor(
  private val overridableConfigProvider: OverridableConfigProvider
) : Provider<ConfigProvider> {

  override fun get(): ConfigProvider {
    return overridableConfigProvider
  }
}
