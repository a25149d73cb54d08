/*
 * Builds AccountDeletionAction.Deps for Toothpick by looking up each of its nine dependencies,
 * including the screen args, router, repositories and input streams, in one scope and passing them
 * to the Deps constructor. getTargetScope returns the scope it is given, so every lookup runs in
 * the caller's scope. Every annotation flag returns false, so nothing marks the result as scoped,
 * singleton or releasable.
 */
package com.privovik.squire.screens.account.deletion.action

import com.privovik.alerts.AlertShower
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.features.users.UsersRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.account.deletion.action.data.AccountDeletionActionArgs
import com.privovik.squire.screens.home.main_flow.HomeMainFlow
import navigation.Router
import toothpick.Factory
import toothpick.Scope

class `AccountDeletionAction$Deps__Factory` : Factory<AccountDeletionAction.Deps> {
    override fun createInstance(scope: Scope): AccountDeletionAction.Deps {
        val targetScope = getTargetScope(scope)
        return AccountDeletionAction.Deps(
            args = targetScope.getInstance(AccountDeletionActionArgs::class.java),
            router = targetScope.getInstance(Router::class.java),
            parentListener = targetScope.getInstance(AccountDeletionAction.ParentListener::class.java),
            errorDelegate = targetScope.getInstance(ErrorDelegate::class.java),
            alertInputs = targetScope.getInstance(AlertShower.Inputs::class.java),
            usersRepository = targetScope.getInstance(UsersRepository::class.java),
            inputs = targetScope.getInstance(AccountDeletionAction.Inputs::class.java),
            authManager = targetScope.getInstance(AuthManager::class.java),
            homeMainFlowInputs = targetScope.getInstance(HomeMainFlow.Inputs::class.java),
        )
    }

    /**
     * There is no scope annotation, so the target scope is the scope the factory was called with.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    /**
     * These five flags all return false because Deps carries no scoping, singleton or releasable
     * annotation.
     */
    override fun hasProvidesReleasableAnnotation(): Boolean = false

    override fun hasProvidesSingletonAnnotation(): Boolean = false

    override fun hasReleasableAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasSingletonAnnotation(): Boolean = false
}
