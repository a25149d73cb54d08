/*
 * Builds CardEntry.Deps for Toothpick by looking up each collaborator in the injection scope and
 * passing it to the constructor. Toothpick calls getTargetScope and then createInstance; because
 * the target scope is the scope passed in, every binding must be reachable from the scope that
 * requests Deps. The annotation flags all return false, so Deps is treated as unscoped and
 * unshared, and each request builds a new instance.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.card_entry

import navigation.Router
import com.privovik.alerts.AlertShower
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.features.payment.PaymentsRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data.CardEntryArgs
import toothpick.Factory
import toothpick.Scope

// Toothpick resolves factories by the binary name of the injected class plus "__Factory".
class `CardEntry$Deps__Factory` : Factory<CardEntry.Deps> {

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): CardEntry.Deps {
        val targetScope = getTargetScope(scope)

        // Each lookup needs its type to be resolvable from this scope. None of them depends on
        // another, so the order of lookups does not matter.
        val args: CardEntryArgs = targetScope.getInstance(CardEntryArgs::class.java)
        val router = targetScope.getInstance(Router::class.java)
        val customersRepository: CustomersRepository = targetScope.getInstance(CustomersRepository::class.java)
        val alertShower = targetScope.getInstance(AlertShower.Inputs::class.java)
        val errorDelegate = targetScope.getInstance(ErrorDelegate::class.java)
        val parentListener: CardEntry.ParentListener = targetScope.getInstance(CardEntry.ParentListener::class.java)
        val paymentsRepository: PaymentsRepository = targetScope.getInstance(PaymentsRepository::class.java)

        return CardEntry.Deps(
            args = args,
            router = router,
            customersRepository = customersRepository,
            alertShower = alertShower,
            errorDelegate = errorDelegate,
            parentListener = parentListener,
            paymentsRepository = paymentsRepository
        )
    }

    override fun hasReleasableAnnotation(): Boolean = false

    override fun hasSingletonAnnotation(): Boolean = false

    override fun hasProvidesReleasableAnnotation(): Boolean = false

    override fun hasProvidesSingletonAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false

}
