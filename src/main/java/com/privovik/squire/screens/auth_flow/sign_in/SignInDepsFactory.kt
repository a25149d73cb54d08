/*
 * Builds the SignIn screen's dependency bundle for the Toothpick injector by resolving all eleven
 * of its parts from a scope. createInstance asks getTargetScope which scope to use, and that is
 * the one passed in. It then pulls each constructor argument from that scope by class, so every
 * one of those types must be resolvable there. All the annotation flags report false, so the
 * bundle is treated as unscoped and not as a singleton, and a new one is built on each request.
 */
package com.privovik.squire.screens.auth_flow.sign_in

import navigation.Router
import com.privovik.alerts.AlertShower
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.sign_in.SignInV3Repository
import com.privovik.squire.data.features.users.UsersRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.auth_flow.sign_in.data.SignInArgs
import toothpick.Factory
import toothpick.Scope

// Toothpick locates this factory by its class name.
class `SignIn$Deps__Factory` : Factory<SignIn.Deps> {

    override fun createInstance(scope: Scope): SignIn.Deps {
        val targetScope = getTargetScope(scope)

        // The arguments are named, so their order here need not match the Deps constructor, and
        // each lookup uses the Java class of the declared type.
        return SignIn.Deps(
            args = targetScope.getInstance(SignInArgs::class.java),
            alertShowerInputs = targetScope.getInstance(AlertShower.Inputs::class.java),
            errorDelegate = targetScope.getInstance(ErrorDelegate::class.java),
            router = targetScope.getInstance(Router::class.java),
            parentListener = targetScope.getInstance(SignIn.ParentListener::class.java),
            configProvider = targetScope.getInstance(ConfigProvider::class.java),
            appointmentsRepository = targetScope.getInstance(AppointmentsRepository::class.java),
            usersRepository = targetScope.getInstance(UsersRepository::class.java),
            signInV3Repository = targetScope.getInstance(SignInV3Repository::class.java),
            inputs = targetScope.getInstance(SignIn.Inputs::class.java),
            authManager = targetScope.getInstance(AuthManager::class.java),
        )
    }

    /**
     * Returning the given scope means lookups happen in whichever scope asked for the Deps, not in
     * a parent or annotated scope.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasProvidesReleasableAnnotation(): Boolean = false

    override fun hasProvidesSingletonAnnotation(): Boolean = false

    override fun hasReleasableAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasSingletonAnnotation(): Boolean = false
}
