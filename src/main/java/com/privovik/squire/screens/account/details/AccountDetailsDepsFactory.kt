/*
 * Builds AccountDetails.Deps for Toothpick: createInstance resolves six dependencies one by one
 * and passes them, in a fixed positional order, to the Deps constructor. Every annotation query
 * returns false. Toothpick is therefore told of no scope, singleton or releasable handling for
 * this factory.
 */
package com.privovik.squire.screens.account.details

import navigation.Router
import com.privovik.alerts.AlertShower
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import toothpick.Factory
import toothpick.Scope

// Named the way Toothpick expects the factory of AccountDetails.Deps to be named.
class `AccountDetails$Deps__Factory` : Factory<AccountDetails.Deps> {

    override fun createInstance(scope: Scope): AccountDetails.Deps {
        // Lookups use the caller's own scope, because getTargetScope hands it back unchanged.
        val targetScope: Scope = getTargetScope(scope)

        val inputs = targetScope.getInstance(AccountDetails.Inputs::class.java)
        val router = targetScope.getInstance(Router::class.java)
        val customersRepository = targetScope.getInstance(CustomersRepository::class.java)
        val currentCustomerV3Repository = targetScope.getInstance(CurrentCustomerV3Repository::class.java)
        val errorDelegate = targetScope.getInstance(ErrorDelegate::class.java)
        val alertInputs = targetScope.getInstance(AlertShower.Inputs::class.java)
        // The arguments are positional, so this order must follow the Deps constructor's parameter
        // order.
        return AccountDetails.Deps(
            inputs,
            router,
            customersRepository,
            currentCustomerV3Repository,
            errorDelegate,
            alertInputs,
        )
    }

    override fun getTargetScope(scope: Scope) = scope

    override fun hasProvidesReleasableAnnotation() = false

    override fun hasProvidesSingletonAnnotation() = false

    override fun hasReleasableAnnotation() = false

    override fun hasScopeAnnotation() = false

    override fun hasSingletonAnnotation() = false
}
