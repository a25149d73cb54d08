/*
 * Creates Splash.Deps for Toothpick. createInstance resolves the SplashController, AppVersion and
 * AppUpdateManager from the scope it is given and passes them to the Deps constructor.
 * getTargetScope returns the incoming scope unchanged and every annotation flag returns false, so
 * each call builds a new Deps from the requesting scope.
 */
package com.privovik.splash

import com.privovik.common.AppVersion
import com.google.android.play.core.appupdate.AppUpdateManager
import toothpick.Factory
import toothpick.Scope

class `Splash$Deps__Factory` : Factory<Splash.Deps> {
    override fun createInstance(scope: Scope): Splash.Deps {
        // Resolution happens in the caller's own scope, because getTargetScope returns its
        // argument.
        val targetScope = getTargetScope(scope)
        val splashController = targetScope.getInstance(SplashController::class.java)
        val appVersion = targetScope.getInstance(AppVersion::class.java)
        val appUpdateManager = targetScope.getInstance(AppUpdateManager::class.java)
        // Argument order must match the Deps constructor: controller, version, update manager.
        val dependencies = Splash.Deps(
            splashController, appVersion, appUpdateManager
        )
        return dependencies
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesReleasableAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasSingletonAnnotation(): Boolean {
        return false
    }

    override fun hasReleasableAnnotation(): Boolean {
        return false
    }
}
