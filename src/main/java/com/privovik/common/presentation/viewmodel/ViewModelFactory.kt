/*
 * Creates view models from a Toothpick scope, first binding the SavedStateHandle made by the
 * saved-state factory so the view model can have it injected.
 */
package com.privovik.common.presentation.viewmodel

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import toothpick.Scope
import toothpick.ktp.binding.bind
import toothpick.ktp.binding.module

@Suppress("UNCHECKED_CAST")
class ViewModelFactory(private val currentScope: Scope, savedStateRegistryOwner: SavedStateRegistryOwner) :
    AbstractSavedStateViewModelFactory(savedStateRegistryOwner, null) {
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        return run {
            // The handle is bound before lookup so the requested class resolves with it; the cast
            // assumes the scope returns that type.
            currentScope.installModules(module {
                bind<SavedStateHandle>().toInstance(handle)
            })
            currentScope.getInstance(modelClass) as T
        }
    }
}
