/*
 * Forwards commands to a wrapped navigator and registers that navigator with a NavigatorHolder
 * while the observed lifecycle is resumed, or earlier when attach is called. The observer is added
 * on construction, and removing it is left to the owner.
 */
package com.privovik.common.presentation.fragments.flow

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import navigation.Command
import navigation.Navigator
import navigation.NavigatorHolder
import toothpick.config.Module

class SquireNavigatorDelegate(
	val lifecycle: Lifecycle,
	private val navigatorHolderProvider: () -> NavigatorHolder,
	private val navigator: Navigator,
	private val module: Module
) : SquireNavigator {

	private var navigatorAttached = false
	var holder: NavigatorHolder? = null

	val lifecycleObserver = object : DefaultLifecycleObserver {
		override fun onResume(owner: LifecycleOwner) = attach()
		override fun onPause(owner: LifecycleOwner) {
			holder?.removeNavigator()
			holder = null
			navigatorAttached = false
		}
	}

	init {
		lifecycle.addObserver(lifecycleObserver)
	}

	override fun attach() {
		// The flag keeps repeated calls, such as onStart followed by onResume, from fetching a
		// holder and setting the navigator twice.
		if (!navigatorAttached) {
			val newHolder = navigatorHolderProvider()
			newHolder.setNavigator(navigator)
			holder = newHolder
			navigatorAttached = true
		}
	}

	override fun applyCommands(commands: Array<out Command>) = navigator.applyCommands(commands)
	override fun getModule(): Module = module
}
