package com.privovik.squire.android.app

import com.privovik.squire.data.features.appointments.waiting_lists.api.WaitingListsV3Api
import com.privovik.squire.data.network.di.providers.api.v3.WaitingListsV3ApiProvider
import android.app.Application
import android.content.Context
import com.launchdarkly.sdk.android.LDClient
import com.privovik.common.network.authenticator.Auth401Listener
import com.privovik.common.network.authenticator.SessionTokenStorage
import com.privovik.common.network.authenticator.TokenRefreshApi
import com.privovik.common.network.authenticator.TokenStorage
import com.privovik.common.network.interceptors.UserAgentInterceptor
import com.privovik.squire.data.features.appointments.api.AppointmentsV3Api
import com.privovik.squire.data.features.customers.api.CustomersV3Api
import com.privovik.squire.data.network.di.providers.Auth401ListenerProvider
import com.privovik.squire.data.network.di.providers.Auth401Notifier
import com.privovik.squire.data.network.di.providers.AuthTokenStorage
import com.privovik.squire.data.network.di.providers.GsonProvider
import com.privovik.squire.data.network.di.providers.HttpClientProvider
import com.privovik.squire.data.network.di.providers.Maintenance503Notifier
import com.privovik.squire.data.network.di.providers.MoshiProvider
import com.privovik.squire.data.network.di.providers.OkHttpClientTimeouts
import com.privovik.squire.data.network.di.providers.RetrofitFlagshipV3Provider
import com.privovik.squire.data.network.di.providers.SharedPreferencesTokenStorage
import com.privovik.squire.data.network.di.providers.TokenRefreshApiProvider
import com.privovik.squire.data.network.di.providers.UnauthorizedOkHttpClientProvider
import com.privovik.squire.data.network.di.providers.UnauthorizedRetrofitProvider
import com.privovik.squire.data.network.di.providers.UserAgentInterceptorProvider
import com.privovik.squire.data.network.di.providers.api.v3.AppointmentsV3ApiProvider
import com.privovik.squire.data.network.di.providers.api.v3.CustomersV3ApiProvider
import com.privovik.squire.screens.appt_reviews.headless.helper.ApptReviewsCache
import com.privovik.squire.screens.appt_reviews.headless.helper.SharedPrefApptReviewsCache
import com.privovik.squire.screens.appt_reviews.main.worker.WorkerManagerConfigurationProvider
import com.privovik.squire.screens.appt_reviews.main.worker.WorkerManagerProvider
import com.privovik.squire.data.network.di.qualifiers.FlagshipV3
import com.privovik.squire.data.network.di.qualifiers.Unauthorized
import com.google.gson.Gson
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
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
import com.privovik.common.data.payment.payfac.PayfacApi
import com.privovik.notifications.data.api.DeviceTokenApi
import com.privovik.splash.environment_switcher.EnvironmentSwitcherCleaner
import com.privovik.squire.android.main.LogoutRequester
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.auth.AuthManagerImpl
import com.privovik.squire.data.auth.AuthManagerProvider
import com.privovik.squire.data.environment_switcher.FlagshipEnvironmentSwitcherCleaner
import com.privovik.debugpanel.DebugPanelPagesProvider
import com.privovik.squire.debugpanel.DebugPagesProvider
import com.privovik.squire.screens.review.data.InAppReviewSharedPrefStore
import com.privovik.squire.screens.review.data.InAppReviewStore
import com.privovik.squire.data.features.cart.api.CartApi
import com.privovik.squire.data.features.services.api.ServicesV3Api
import com.privovik.squire.data.features.sign_in.api.SignInV3Api
import com.privovik.squire.data.features.times.AvailabilityTimesApi
import com.privovik.squire.data.network.di.providers.ReservationCodeStorage
import com.privovik.squire.data.network.di.providers.SharedPreferencesReservationCodeStorage
import com.privovik.squire.data.network.di.providers.api.v3.CartApiProvider
import com.privovik.squire.data.network.di.providers.api.v3.DeviceTokenApiProvider
import com.privovik.squire.data.network.di.providers.api.v3.PayfacV3ApiProvider
import com.privovik.squire.data.network.di.providers.api.v3.ServicesV3ApiProvider
import com.privovik.squire.data.network.di.providers.api.v3.SignInV3ApiProvider
import com.privovik.squire.data.network.di.providers.api.v3.TimesApiProvider
import com.privovik.squire.data.network.di.providers.api.v3.SurveysApiProvider
import com.privovik.squire.screens.surveys.headless.FeatureConfigCheckerImpl
import com.privovik.squire.screens.surveys.headless.SurveysUserInfoProviderImpl
import com.privovik.surveys.data.api.SurveysApi
import com.privovik.surveys.di.SurveysManagerProvider
import com.privovik.surveys.headless.SurveysHeadless
import com.privovik.surveys.manager.SurveysManager
import com.privovik.surveys.manager.cache.SharedPrefSurveysCache
import com.privovik.surveys.manager.cache.SurveysCache
import com.stripe.android.Stripe
import javax.inject.Provider
import android.content.ClipboardManager
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.privovik.common.AppVersion
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.splash.forceupdate.ForceUpdateStorage
import com.privovik.splash.forceupdate.ForceUpdateStorageImpl
import com.privovik.squire.data.features.barbers.storage.UnlockedBarbersCache
import com.privovik.squire.data.features.barbers.storage.UnlockedBarbersMemoryCache
import com.privovik.squire.data.features.search.storage.RecentSearchesCache
import com.privovik.squire.data.features.search.storage.RoomRecentSearch
import com.privovik.squire.data.features.search.storage.location.LocationFilterCache
import com.privovik.squire.data.features.search.storage.location.RoomLocationFilterCache
import com.privovik.squire.data.force_update.AndroidAppVersion
import com.privovik.squire.data.location.GeoLocationProvider
import com.privovik.squire.data.location.GeoLocationProviderImpl
import com.privovik.squire.screens.splash.SplashInputs
import com.privovik.squire.screens.splash.SplashOutputs
import kotlinx.coroutines.CoroutineScope
import com.privovik.splash.forceupdate.ForceUpdateApi
import com.privovik.splash.forceupdate.ForceUpdate
import com.privovik.splash.forceupdate.ForceUpdateApiProvider
import com.privovik.splash.forceupdate.ForceUpdateUrlProvider
import com.privovik.squire.data.features.barbers.api.BarbersV3Api
import com.privovik.squire.data.features.consent.api.ConsentV3Api
import com.privovik.squire.data.features.engage_campaign.api.EngageCampaignApi
import com.privovik.squire.data.features.shops.ShopsApi
import com.privovik.squire.data.features.users.UsersApi
import com.privovik.squire.data.network.di.providers.api.v3.BarbersV3ApiProvider
import com.privovik.squire.data.network.di.providers.api.v3.ConsentV3ApiProvider
import com.privovik.squire.data.network.di.providers.api.v3.EngageCampaignV3ApiProvider
import com.privovik.squire.data.network.di.providers.api.v3.LocationsV3ApiProvider
import com.privovik.squire.data.network.di.providers.api.v3.UsersApiProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import toothpick.config.Module

/**
 * The application-wide bindings of the root scope: the app itself, its dispatchers, the
 * environment and remote config, analytics, the network clients and the alert queue.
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

        // network: the authorized client and its Retrofit for the APIs, the unauthorized ones for the
        // token refresh, and one session token store
        bind( Moshi::class.java ).toProvider( MoshiProvider::class.java ).providesSingleton()
        bind( Gson::class.java ).toProvider( GsonProvider::class.java ).providesSingleton()
        bind( TokenStorage::class.java ).to( SharedPreferencesTokenStorage::class.java ).singleton()
        bind( SessionTokenStorage::class.java ).to( AuthTokenStorage::class.java ).singleton()
        bind( Auth401Notifier::class.java ).toInstance( Auth401Notifier() )
        bind( Maintenance503Notifier::class.java ).toInstance( Maintenance503Notifier() )
        bind( Auth401Listener::class.java ).toProvider( Auth401ListenerProvider::class.java ).providesSingleton()
        bind( OkHttpClientTimeouts::class.java ).toInstance( OkHttpClientTimeouts() )
        bind( UserAgentInterceptor::class.java ).toProvider( UserAgentInterceptorProvider::class.java ).providesSingleton()
        bind( OkHttpClient::class.java ).withName( Unauthorized::class.java ).toProvider( UnauthorizedOkHttpClientProvider::class.java ).providesSingleton()
        bind( Retrofit::class.java ).withName( Unauthorized::class.java ).toProvider( UnauthorizedRetrofitProvider::class.java ).providesSingleton()
        bind( TokenRefreshApi::class.java ).toProvider( TokenRefreshApiProvider::class.java ).providesSingleton()
        bind( OkHttpClient::class.java ).toProvider( HttpClientProvider::class.java ).providesSingleton()
        bind( Retrofit::class.java ).withName( FlagshipV3::class.java ).toProvider( RetrofitFlagshipV3Provider::class.java ).providesSingleton()
        bind( CustomersV3Api::class.java ).toProvider( CustomersV3ApiProvider::class.java ).providesSingleton()

        // the session: one app-wide scope, the auth manager and the stores it clears on sign-out
        bind( CoroutineScope::class.java ).toInstance( CoroutineScope( SupervisorJob() + Dispatchers.Default ) )
        bind( LogoutRequester::class.java ).toInstance( LogoutRequester() )
        bind( ReservationCodeStorage::class.java ).to( SharedPreferencesReservationCodeStorage::class.java ).singleton()
        bind( SurveysCache::class.java ).to( SharedPrefSurveysCache::class.java ).singleton()
        bind( SurveysApi::class.java ).toProvider( SurveysApiProvider::class.java ).providesSingleton()
        bind( SurveysManager.SurveysUserInfoProvider::class.java ).to( SurveysUserInfoProviderImpl::class.java )
        bind( SurveysManager::class.java ).toProvider( SurveysManagerProvider::class.java ).providesSingleton()
        bind( SurveysHeadless.FeatureConfigChecker::class.java ).to( FeatureConfigCheckerImpl::class.java )
        bind( SurveysHeadless.Inputs::class.java ).toInstance( SurveysHeadless.Inputs() )
        bind( SurveysHeadless.Outputs::class.java ).toInstance( SurveysHeadless.Outputs() )
        bind( AuthManagerImpl::class.java ).singleton()
        bind( AuthManager::class.java ).toProvider( AuthManagerProvider::class.java )
        bind( EnvironmentSwitcherCleaner::class.java ).to( FlagshipEnvironmentSwitcherCleaner::class.java )
        bind( DebugPanelPagesProvider::class.java ).to( DebugPagesProvider::class.java )
        bind( InAppReviewStore::class.java ).to( InAppReviewSharedPrefStore::class.java )

        // the APIs of the cart, times, services, payments, sign-in and device token repositories;
        // Stripe's stand-in needs no publishable key
        bind( SignInV3Api::class.java ).toProvider( SignInV3ApiProvider::class.java ).providesSingleton()
        bind( CartApi::class.java ).toProvider( CartApiProvider::class.java ).providesSingleton()
        bind( AvailabilityTimesApi::class.java ).toProvider( TimesApiProvider::class.java ).providesSingleton()
        bind( ServicesV3Api::class.java ).toProvider( ServicesV3ApiProvider::class.java ).providesSingleton()
        bind( PayfacApi::class.java ).toProvider( PayfacV3ApiProvider::class.java ).providesSingleton()
        bind( DeviceTokenApi::class.java ).toProvider( DeviceTokenApiProvider::class.java ).providesSingleton()
        // the APIs of the barbers, consents, campaigns, shops, users and version check (their providers
        // were registered nowhere)
        bind( BarbersV3Api::class.java ).toProvider( BarbersV3ApiProvider::class.java ).providesSingleton()
        bind( ConsentV3Api::class.java ).toProvider( ConsentV3ApiProvider::class.java ).providesSingleton()
        bind( EngageCampaignApi::class.java ).toProvider( EngageCampaignV3ApiProvider::class.java ).providesSingleton()
        bind( ShopsApi::class.java ).toProvider( LocationsV3ApiProvider::class.java ).providesSingleton()
        bind( UsersApi::class.java ).toProvider( UsersApiProvider::class.java ).providesSingleton()
        bind( OkHttpClient::class.java ).withName( ForceUpdate::class.java ).toProvider( UnauthorizedOkHttpClientProvider::class.java ).providesSingleton()
        bind( String::class.java ).withName( ForceUpdate::class.java ).toProvider( ForceUpdateUrlProvider::class.java )
        bind( ForceUpdateApi::class.java ).toProvider( ForceUpdateApiProvider::class.java ).providesSingleton()
        bind( Stripe::class.java ).toProviderInstance( Provider { Stripe( application, "" ) } ).providesSingleton()

        // the splash and the screens it hands over to: the version check's store and the app's
        // version, the update manager, the splash's inputs and outputs, the current activity
        bind( ForceUpdateStorage::class.java ).to( ForceUpdateStorageImpl::class.java ).singleton()
        bind( AppVersion::class.java ).to( AndroidAppVersion::class.java ).singleton()
        bind( AppUpdateManager::class.java ).toProviderInstance( Provider { AppUpdateManagerFactory.create( application ) } ).providesSingleton()
        bind( SplashInputs::class.java ).toInstance( SplashInputs() )
        bind( SplashOutputs::class.java ).toInstance( SplashOutputs() )
        bind( CurrentActivityWatcher::class.java ).toInstance( CurrentActivityWatcher( application ) )
        bind( ClipboardManager::class.java ).toProviderInstance( Provider { application.getSystemService( ClipboardManager::class.java ) } )
        // the shops, barbers and location the home and booking screens read
        bind( GeoLocationProvider::class.java ).to( GeoLocationProviderImpl::class.java ).singleton()
        bind( LocationFilterCache::class.java ).to( RoomLocationFilterCache::class.java ).singleton()
        bind( RecentSearchesCache::class.java ).to( RoomRecentSearch::class.java ).singleton()
        bind( UnlockedBarbersCache::class.java ).toInstance( UnlockedBarbersMemoryCache() )

        // one alert queue for the whole app: the app-wide features and the screens send their alerts to it
        bind( AlertShower.Inputs::class.java ).toInstance( AlertShower.Inputs() )

        // WorkManager's configuration, which SquireApp hands to WorkManager: its workers come from
        // the review worker's factory, which rates appointments through the appointments API
        bind( AppointmentsV3Api::class.java ).toProvider( AppointmentsV3ApiProvider::class.java ).providesSingleton()
        bind( WaitingListsV3Api::class.java ).toProvider( WaitingListsV3ApiProvider::class.java ).providesSingleton()
        bind( ApptReviewsCache::class.java ).to( SharedPrefApptReviewsCache::class.java ).singleton()
        bind( androidx.work.Configuration::class.java ).toProvider( WorkerManagerConfigurationProvider::class.java )
        bind( androidx.work.WorkManager::class.java ).toProvider( WorkerManagerProvider::class.java )
    }

    private companion object
    {
        const val DEFAULT_ENVIRONMENT = "production"
    }
}
