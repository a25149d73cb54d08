/*
 * Builds an EditPaymentMethod.Deps for Toothpick by reading its three constructor arguments from
 * the scope it is given. Every annotation flag reports false, so the instance is neither cached as
 * a singleton nor releasable, and each request builds a fresh Deps.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.edit_payment_method

import navigation.Router

import com.privovik.squire.screens.booking_flow_v3.confirm.edit_payment_method.data.EditPaymentMethodArgs

import toothpick.Factory
import toothpick.Scope

// Toothpick resolves this factory by its class name.
class `EditPaymentMethod$Deps__Factory` : Factory<EditPaymentMethod.Deps> {
    override fun createInstance(scope: Scope): EditPaymentMethod.Deps {
        val targetScope = getTargetScope(scope)
        // The instances are fetched in the same order the Deps constructor takes them: arguments,
        // then router, then parent listener.
        val param1 = targetScope.getInstance(EditPaymentMethodArgs::class.java);
        val param2 = targetScope.getInstance(Router::class.java);
        val param3 = targetScope.getInstance(EditPaymentMethod.ParentListener::class.java);
        return EditPaymentMethod.Deps(param1, param2, param3);
    }

    /**
     * Returns the scope it receives rather than a parent scope. This agrees with
     * hasScopeAnnotation reporting false.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope;
    }

    override fun hasProvidesReleasableAnnotation(): Boolean {
        return false;
    }

    override fun hasProvidesSingletonAnnotation(): Boolean {
        return false;
    }

    override fun hasReleasableAnnotation(): Boolean {
        return false;
    }

    override fun hasScopeAnnotation(): Boolean {
        return false;
    }

    override fun hasSingletonAnnotation(): Boolean {
        return false;
    }
}
