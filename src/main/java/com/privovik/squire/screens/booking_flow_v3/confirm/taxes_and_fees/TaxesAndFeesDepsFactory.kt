/*
 * Toothpick factory that builds TaxesAndFees.Deps by pulling TaxesAndFeesArgs and Router from the
 * scope it is asked in. TaxesAndFeesFragment binds the args in its module, so the Router must come
 * from that scope or a parent.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.taxes_and_fees

import navigation.Router

import com.privovik.squire.screens.booking_flow_v3.confirm.taxes_and_fees.data.TaxesAndFeesArgs

import toothpick.Factory
import toothpick.Scope

class `TaxesAndFees$Deps__Factory` : Factory<TaxesAndFees.Deps> {

    override fun createInstance(scope: Scope): TaxesAndFees.Deps {
        // The registry scope itself is used, so TaxesAndFeesArgs and Router must already be bound
        // there or in a parent.
        val targetScope = getTargetScope(scope)

        return TaxesAndFees.Deps(
            taxesAndFeesArgs = targetScope.getInstance(TaxesAndFeesArgs::class.java),
            router = targetScope.getInstance(Router::class.java)
        )
    }

    override fun getTargetScope(registryScope: Scope): Scope {
        return registryScope
    }

    /**
     * With every flag below false, Toothpick treats Deps as unscoped and not a singleton, so each
     * lookup builds a new Deps instead of reusing a cached one.
     */
    override fun hasProvidesSingletonAnnotation(): Boolean {
        return false
    }

    override fun hasSingletonAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesReleasableAnnotation(): Boolean {
        return false
    }

    override fun hasReleasableAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
