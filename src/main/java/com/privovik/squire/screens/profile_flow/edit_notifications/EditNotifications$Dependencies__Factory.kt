/*
 * Builds EditNotifications.Dependencies for the Toothpick injector. It fetches each of the six
 * constructor arguments from the given scope and passes them in declaration order. The target
 * scope is the one passed in, and every annotation flag reports false, so nothing marks the result
 * as singleton, scoped or releasable.
 */
package com.privovik.squire.screens.profile_flow.edit_notifications

import navigation.Router
import com.privovik.alerts.AlertShower
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.features.users.UsersRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import toothpick.Factory
import toothpick.Scope

class `EditNotifications$Dependencies__Factory`: Factory<EditNotifications.Dependencies> {
    override fun createInstance(scope: Scope): EditNotifications.Dependencies {
        val realScope = getTargetScope(scope)
		val currentCustomerRepositoryInstance = realScope.getInstance(CurrentCustomerV3Repository::class.java)
		val customerRepositoryInstance = realScope.getInstance(CustomersRepository::class.java)
		val usersRepositoryInstance = realScope.getInstance(UsersRepository::class.java)
		val routerInstance = realScope.getInstance(Router::class.java)
		val alertShowerInputsInstance = realScope.getInstance(AlertShower.Inputs::class.java)
		val errorDelegateInstance = realScope.getInstance(ErrorDelegate::class.java)
        // The argument order must match the Dependencies constructor exactly. The router is passed
        // in even though Dependencies keeps no property for it.
        return EditNotifications.Dependencies(currentCustomerRepositoryInstance, customerRepositoryInstance, usersRepositoryInstance, routerInstance, alertShowerInputsInstance, errorDelegateInstance)
    }

    /**
     * Resolution happens in the caller's scope, so all six types must be resolvable from the scope
     * passed to createInstance.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasReleasableAnnotation(): Boolean = false

    override fun hasProvidesReleasableAnnotation(): Boolean = false

    override fun hasProvidesSingletonAnnotation(): Boolean = false

    override fun hasSingletonAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false
}
