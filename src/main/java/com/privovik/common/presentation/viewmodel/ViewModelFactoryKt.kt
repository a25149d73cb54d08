/*
 * Lazy delegates that fetch view models through ViewModelFactory, taking the Toothpick scope from
 * an EffektFragment or a lambda; the scope and provider are only touched on first read.
 */
package com.privovik.common.presentation.viewmodel

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.EffektFragment
import toothpick.Scope

/**
 * Scoped to the hosting activity, so its fragments share one instance, built with whichever
 * fragment's scope asked first.
 */
inline fun <reified T : ViewModel> sharedViewModel(fragment: EffektFragment<*, *, *>) =
    fragment.activityViewModels<T> { ViewModelFactory(fragment.scope(), fragment.requireActivity()) }

inline fun <reified T : ViewModel> Fragment.viewModel(fragment: EffektFragment<*, *, *>) =
    viewModel<T> { fragment.scope() }

/**
 * The provider is keyed by this fragment, so later reads for the same class reuse the stored
 * instance.
 */
inline fun <reified T : ViewModel> Fragment.viewModel(crossinline scopeProvider: () -> Scope) =
    lazy {
        val scope = scopeProvider()
        val factory = ViewModelFactory(scope, this)
        ViewModelProvider(this, factory).get(T::class.java)
    }

inline fun <reified T : ViewModel> AppCompatActivity.viewModel(crossinline scopeProvider: () -> Scope) =
    lazy {
        val scope = scopeProvider()
        val factory = ViewModelFactory(scope, this)
        ViewModelProvider(this, factory).get(T::class.java)
    }
