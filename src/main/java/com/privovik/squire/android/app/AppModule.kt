package com.privovik.squire.android.app

import android.app.Application
import android.content.Context
import com.launchdarkly.sdk.android.LDClient
import com.privovik.alerts.AlertShower
import com.privovik.common.analytics.AnalyticsAggregatorService
import com.privovik.common.analytics.AnalyticsService
import com.privovik.common.analytics.PIIService
import com.privovik.common.data.environment.Environment
import com.privovik.common.data.environment.EnvironmentKey
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.remoteconfig.InitializableRemoteConfig
import com.privovik.common.remoteconfig.OverridableConfigProvider
import com.privovik.common.remoteconfig.di.ConfigProviderProvider
import com.privovik.common.remoteconfig.di.LaunchDarklyClientProvider
import com.privovik.common.remoteconfig.di.LaunchDarklyConfigProvider
import com.privovik.common.remoteconfig.di.LaunchDarklyInitializableRemoteConfigProvider
import com.privovik.common.remoteconfig.di.OverridableConfigProviderProvider
import com.privovik.common.remoteconfig.di.RemoteConfigDefaults
import com.privovik.common.remoteconfig.launchdarkly.LaunchDarklyInitializableRemoteConfig
import com.privovik.mvu.v2.DispatchersHolder
import com.privovik.mvu.v2.DispatchersHolderImpl
import com.privovik.squire.android.app.di.providers.AnalyticsAggregatorServiceProvider
import com.privovik.squire.android.app.di.providers.AnalyticsServiceProvider
import com.privovik.squire.android.app.di.providers.PIIServiceProvider
import toothpick.config.Module

/**
 * The application-wide bindings of the root scope: the app itself, its dispatchers, the
 * environment and remote config, and analytics.
 */
class AppModule( application: Application ) : Module()
{
    init
    {
        bind( Application::class.java ).toInstance( application )
        bind( Context::class.java ).toInstance( application )
        bind( DispatchersHolder::class.java ).toInstance( DispatchersHolderImpl.default )
        bind( String::class.java ).withName( EnvironmentKey::class.java ).toInstance( DEFAULT_ENVIRONMENT )

        // environment and remote config
        bind( Environment::class.java ).toProvider( EnvironmentProvider::class.java ).providesSingleton()
        bind( Map::class.java ).withName( RemoteConfigDefaults::class.java ).toInstance( FeatureConfig.defaults )
        bind( LDClient::class.java ).toProvider( LaunchDarklyClientProvider::class.java ).providesSingleton()
        bind( LaunchDarklyInitializableRemoteConfig::class.java ).toProvider( LaunchDarklyConfigProvider::class.java ).providesSingleton()
        bind( InitializableRemoteConfig::class.java ).toProvider( LaunchDarklyInitializableRemoteConfigProvider::class.java ).providesSingleton()
        bind( OverridableConfigProvider::class.java ).toProvider( OverridableConfigProviderProvider::class.java ).providesSingleton()
        bind( ConfigProvider::class.java ).toProvider( ConfigProviderProvider::class.java ).providesSingleton()

        // analytics: one aggregator behind all three types
        bind( AnalyticsAggregatorService::class.java ).toProvider( AnalyticsAggregatorServiceProvider::class.java ).providesSingleton()
        bind( AnalyticsService::class.java ).toProvider( AnalyticsServiceProvider::class.java ).providesSingleton()
        bind( PIIService::class.java ).toProvider( PIIServiceProvider::class.java ).providesSingleton()

        // one alert queue for the whole app: the app-wide features and the screens send their alerts to it
        bind( AlertShower.Inputs::class.java ).toInstance( AlertShower.Inputs() )

        // WorkManager's configuration, which SquireApp hands to WorkManager: the default one until
        // WorkerManagerConfigurationProvider (with the review worker's factory) is in the build
        bind( androidx.work.Configuration::class.java ).toInstance( androidx.work.Configuration.Builder().build() )
    }

    private companion object
    {
        const val DEFAULT_ENVIRONMENT = "production"
    }
}
