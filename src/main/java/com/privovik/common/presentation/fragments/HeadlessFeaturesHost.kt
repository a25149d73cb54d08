package com.privovik.common.presentation.fragments

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import toothpick.Scope

/**
 * A host that keeps screenless features running: their view models, created from its scope, live
 * as long as the host does.
 */
interface HeadlessFeaturesHost {
    fun headlessFeatures(): List<Class<*>>
}

/**
 * Creates the host's headless view models once it is created, and starts the runtime of those that
 * run one (it starts only when first touched); the scope is read only then, so it may be set in
 * onCreate.
 */
fun <T> setupHeadlessFeatures(host: T, scopeProvider: () -> Scope) where T : ComponentActivity, T : HeadlessFeaturesHost {
    host.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            val provider = ViewModelProvider(host, ViewModelFactory(scopeProvider(), host))
            @Suppress("UNCHECKED_CAST")
            host.headlessFeatures().forEach { (provider.get(it as Class<ViewModel>) as? EffektViewModel<*, *, *>)?.runtime }
        }
    })
}
