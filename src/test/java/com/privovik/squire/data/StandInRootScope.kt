package com.privovik.squire.data

import backend.BackendServer
import com.privovik.common.firebase.FirebaseServicesHolder
import com.privovik.common.firebase.FirebaseServicesModule
import com.privovik.squire.android.app.AppModule
import com.privovik.squire.data.storage.StorageModule
import org.robolectric.RuntimeEnvironment
import toothpick.Scope
import toothpick.Toothpick
import toothpick.configuration.Configuration

/**
 * The app's root scope with the modules the scope initializer installs, its API base URL set to
 * the backend stand-in. The scope the app's start opened is dropped first, since its environment
 * was read before the setting; tests close this one with Toothpick.reset().
 */
fun rootScopeOn(server: BackendServer): Scope {
    System.setProperty("squire.apiBaseUrl", server.baseUrl())
    val application = RuntimeEnvironment.getApplication()
    Toothpick.reset()
    Toothpick.setConfiguration(Configuration.forProduction())
    return Toothpick.openScope(application).apply {
        installModules(
            AppModule(application),
            StorageModule(application),
            FirebaseServicesModule(FirebaseServicesHolder(application, false)),
        )
    }
}
