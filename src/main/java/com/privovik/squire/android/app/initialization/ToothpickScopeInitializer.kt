/*
 * Creates the application's dependency-injection scope during app startup. It switches Toothpick
 * to production configuration and builds Firebase services, with collection switched on or off by
 * the build flag. It then opens a scope keyed by the Application and installs the app modules plus
 * a Firebase module that wraps the same holder. Finally it hands the scope to SquireApp before
 * returning it, so initializers that depend on this one can resolve instances from it.
 */
package com.privovik.squire.android.app.initialization

import android.app.Application
import android.content.Context
import com.privovik.common.firebase.FirebaseServicesHolder
import com.privovik.common.firebase.FirebaseServicesModule
import com.privovik.common.toothpick.BaseToothpickScopeInitializer
import com.privovik.common.utils.AssertionException
import com.privovik.pop_up_messages.PopUpMessagesHeadlessModule
import com.privovik.squire.BuildConfig
import com.privovik.squire.android.app.AppModule
import com.privovik.squire.android.app.SquireApp
import com.privovik.squire.data.storage.StorageModule
import com.privovik.squire.screens.home.deep_links.DeepLinksHeadlessModule
import com.google.firebase.installations.FirebaseInstallationsApi
import timber.log.Timber
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module
import toothpick.configuration.Configuration

class ToothpickScopeInitializer : BaseToothpickScopeInitializer()
{
    override fun create( context: Context ): Scope
    {
        val application = context.applicationContext as Application

        Toothpick.setConfiguration( Configuration.forProduction() )
        val modules = arrayOf<Module>(
            AppModule( application ),
            StorageModule( application ),
            DeepLinksHeadlessModule(),
            PopUpMessagesHeadlessModule() )

        // initialize Firebase related stuff
        val crashlyticsEnabledByDefault = BuildConfig.ENABLE_CRASH_ANALYTIC_TOOLS
        val firebaseServicesHolder = FirebaseServicesHolder(
            application,
            enable = crashlyticsEnabledByDefault
        )

        val crashlyticsHolder = firebaseServicesHolder.crashlytics
        // Collection follows the holder's enabled flag. When that flag is off, unsent crash
        // reports and stored analytics data are also cleared, so nothing gathered earlier is sent
        // later.
        if ( firebaseServicesHolder.enabled )
        {
            crashlyticsHolder.value.setCrashlyticsCollectionEnabled( true )
            firebaseServicesHolder.analytics.setAnalyticsCollectionEnabled( true )
        }
        else
        {
            crashlyticsHolder.value.setCrashlyticsCollectionEnabled( false )
            crashlyticsHolder.value.deleteUnsentReports()
            firebaseServicesHolder.analytics.setAnalyticsCollectionEnabled( false )
            firebaseServicesHolder.analytics.resetAnalyticsData()
        }

        val fbInstallations = firebaseServicesHolder
            .app
            .get( FirebaseInstallationsApi::class.java )
        // Logs the installation id once the task finishes, and a failed task is ignored without
        // logging.
        fbInstallations.id.addOnCompleteListener { task ->
            if ( task.isSuccessful ) Timber.i( "Firebase installation id: %s", task.result )
        }

        // If a scope for the application is already open it is reused and compared with the root
        // scope. A mismatch is only reported through Timber.wtf and does not stop initialization.
        val scope =
            if ( Toothpick.isScopeOpen( application ) )
            {
                Toothpick.openScope( application ).also {
                    @Suppress("SENSELESS_COMPARISON")
                    if ( it != Toothpick.openRootScope() )
                    {
                        Timber.wtf(
                            AssertionException("expectedRootScope is not the same as current root. should never happen" )
                        )
                    }
                }
            }
            else
            {
                Toothpick.openScope( application )
            }

        // The Firebase module gets the same holder that was configured above, so injected Firebase
        // services carry the collection settings just applied.
        @Suppress("SSBasedInspection")
        scope.installModules( *modules, FirebaseServicesModule(firebaseServicesHolder) )
        SquireApp.setupScope( scope )

        return scope
    }
}
