/*
 * Builds a new overridable provider on each get(), wrapping the injected initializable remote
 * config as its fallback so reads without an active override go to that source.
 */
package com.privovik.common.remoteconfig.di

import android.app.Application

import com.privovik.common.remoteconfig.InitializableRemoteConfig
import com.privovik.common.remoteconfig.OverridableConfigProvider

import javax.inject.Inject
import javax.inject.Provider

class OverridableConfigProviderProvider @Inject constructor(
  private val initializableRemoteConfig: InitializableRemoteConfig,
  private val application: Application
) : Provider<OverridableConfigProvider> {

  override fun get(): OverridableConfigProvider {
    return OverridableConfigProvider(initializableRemoteConfig, application)
  }
}
