/*
 * Toothpick factory that builds DisconnectFromBarber.Deps by pulling the router, the parent
 * listener, the current personal app repository and the barbers repository from the scope it is
 * given. Every scope and singleton flag is false, and the target scope is the passed scope
 * unchanged, so each createInstance call yields a new Deps built from that same scope.
 */
package com.privovik.squire.screens.home.personalapp.disconnect

import navigation.Router
import com.privovik.squire.data.features.barbers.BarbersRepository
import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import toothpick.Factory
import toothpick.Scope

class `DisconnectFromBarber$Deps__Factory`: Factory<DisconnectFromBarber.Deps> {
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonAnnotation(): Boolean = false
    override fun hasProvidesReleasableAnnotation(): Boolean = false
    override fun hasSingletonAnnotation(): Boolean = false
    override fun hasReleasableAnnotation(): Boolean = false
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): DisconnectFromBarber.Deps {
        val targetScope = getTargetScope(scope)

        return DisconnectFromBarber.Deps(
            router = targetScope.getInstance(Router::class.java),
            parentListener = targetScope.getInstance(DisconnectFromBarber.ParentListener::class.java),
            personalAppRepository = targetScope.getInstance(CurrentPersonalAppRepository::class.java),
            barbersRepository = targetScope.getInstance(BarbersRepository::class.java)
        )
    }
}
