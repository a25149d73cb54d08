/*
 * Keeps one Toothpick scope for as long as its ViewModel lives. openScope returns the held scope
 * while its name, parent name and open state all match. Otherwise it closes the held scope and
 * opens a fresh subscope with the given modules. onCleared closes whatever scope is held.
 */
package com.privovik.common.presentation.fragments

import androidx.lifecycle.ViewModel
import com.privovik.common.toothpick.openScope as getScope
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module

class ScopeHolderViewModel : ViewModel() {

    private var scope: Scope? = null

    override fun onCleared() {
        scope?.let { Toothpick.closeScope(it.name) }
        scope = null
    }

    fun openScope(
        parentScopeId: Any,
        scopeId: String,
        modulesProvider: () -> Array<Module>,
    ): Scope =
        scope.let { scope -> if (scope != null && scope.name == scopeId && scope.parentScope?.name == parentScopeId && Toothpick.isScopeOpen(scopeId)) scope else null }
            ?: run {
                scope?.let { Toothpick.closeScope(it.name) }
                scope = null
                val newScope = getScope(parentScopeId).openSubScope(scopeId).apply {
                    installModules(*modulesProvider())
                }
                scope = newScope
                newScope
            }
}
