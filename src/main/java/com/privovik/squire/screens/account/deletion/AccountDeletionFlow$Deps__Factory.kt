/*
 * Builds AccountDeletionFlow.Deps for Toothpick by resolving its four dependencies from the
 * requesting scope and passing them to the constructor in declaration order. getTargetScope
 * returns the scope it was given, so the lookups use whatever bindings that scope and its parents
 * hold. Every annotation query answers false, so no scope, singleton or releasable annotation is
 * reported for Deps.
 */
package com.privovik.squire.screens.account.deletion

import navigation.Router

import com.privovik.squire.screens.account.deletion.typeselection.AccountDeletionTypeSelection

import toothpick.Factory
import toothpick.Scope

// Toothpick finds this factory by the binary name of AccountDeletionFlow.Deps plus "__Factory".
class `AccountDeletionFlow$Deps__Factory` : Factory<AccountDeletionFlow.Deps> {
  override fun createInstance(scope: Scope): AccountDeletionFlow.Deps {
    val targetScope = getTargetScope(scope)
    val parentType: Scope = targetScope
    val childScope: Scope = parentType
    val param1 = childScope.getInstance(AccountDeletionTypeSelection.Inputs::class.java)
    val parentType2: Scope = targetScope
    val childScope2: Scope = parentType2
    // This lookup uses the FlowNavigation qualifier name and feeds parentRouter. The unqualified
    // lookup below feeds router, so the two must keep this constructor order.
    val param2 = childScope2.getInstance(Router::class.java, "com.privovik.squire.utils.mvu.FlowNavigation")
    val parentType3: Scope = targetScope
    val childScope3: Scope = parentType3
    val param3 = childScope3.getInstance(Router::class.java)
    val parentType4: Scope = targetScope
    val childScope4: Scope = parentType4
    val param4 = childScope4.getInstance(AccountDeletionFlow.ParentListener::class.java)
    return AccountDeletionFlow.Deps(param1, param2, param3, param4)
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

  override fun hasReleasableAnnotation(): Boolean {
    return false
  }

  override fun hasSingletonAnnotation(): Boolean {
    return false
  }
}
