package com.privovik.squire.android.app

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import timber.log.Timber
import toothpick.Toothpick

/**
 * Robolectric creates none of the content providers that the manifest declares, so the
 * androidx.startup provider would not run ahead of the Application's onCreate as it does on a
 * device. Named in robolectric.properties, this shadow creates it from the manifest when
 * Application.onCreate runs, which SquireApp calls first in its own onCreate.
 */
@Implements(Application::class)
class StartupShadowApplication : ShadowApplication() {

    @Implementation
    protected fun onCreate() {
        // Each test starts a new Application in the same process: what the last one left in the
        // libraries' singletons (its scopes, its logging trees, the initializers done, its
        // WorkManager) goes first.
        Toothpick.reset()
        Timber.uprootAll()
        ReflectionHelpers.setStaticField(AppInitializer::class.java, "sInstance", null)
        WorkManagerImpl.setDelegate(null)
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
        // A device names the app's process after its package when the manifest names none; Robolectric
        // leaves the app's own ApplicationInfo without it once the manifest holds application
        // meta-data, and WorkManager, taking the app for a secondary process, would schedule no work.
        RuntimeEnvironment.getApplication().applicationInfo.apply { processName = processName ?: packageName }
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.privovik.squire.androidx-startup")
        // A device online has a validated network; Robolectric's network is not validated, so
        // work that waits for a connection (the review worker) would never run.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = (connectivity.getNetworkCapabilities(connectivity.activeNetwork) ?: ShadowNetworkCapabilities.newInstance())
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }
}
