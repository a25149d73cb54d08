/*
 * Builds lifecycle-bound SquireNavigator properties for fragments and activities. Each factory
 * wraps the supplied navigator in a SquireNavigatorDelegate, together with a Toothpick module and
 * a lazy lookup of a NavigatorHolder from a scope. The module binds a fresh Cicerone's Router and
 * NavigatorHolder under the qualifier class's canonical name. The destructor detaches the
 * navigator, drops the holder and unregisters the lifecycle observer, undoing what the delegate
 * set up on construction and resume.
 */
@file:JvmName("FlowContainerDelegateKt")

package com.privovik.common.presentation.fragments.flow

import com.privovik.common.LifecycleVar
import com.privovik.common.lifecycleVarForActivity
import com.privovik.common.lifecycleVarForFragment
import com.privovik.common.presentation.fragments.EffektFragment
import androidx.appcompat.app.AppCompatActivity
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Cicerone
import navigation.Navigator
import navigation.NavigatorHolder
import navigation.Router
import toothpick.Scope
import toothpick.config.Module
import toothpick.ktp.binding.module

/**
 * Looks the holder up under the same name that moduleProvider binds it with, so the navigator
 * reaches that module's Cicerone once the scope has installed the module.
 */
private val navigatorHolderProvider: (Scope, Class<*>?) -> NavigatorHolder = { scope, qualifierClass ->
	scope.getInstance(NavigatorHolder::class.java, qualifierClass?.canonicalName)
}

private val moduleProvider: (Class<*>?) -> Module = { qualifierClass ->
	module {
		// Every call makes a new Cicerone, so the router and holder bound in one module always
		// belong together.
		val cicerone = Cicerone.create()
		bind(Router::class.java).withName(qualifierClass?.canonicalName).toInstance(cicerone.router)
		bind(NavigatorHolder::class.java).withName(qualifierClass?.canonicalName)
			.toInstance(cicerone.getNavigatorHolder())
	}
}

fun fragmentSquireNavigator(
	host: EffektFragment<*, *, *>,
	navigatorProvider: () -> Navigator,
	qualifierClass: Class<*>? = null
): LifecycleVar<SquireNavigator> =
	lifecycleVarForFragment(
		host,
		false,
		destructor = {
			(it as SquireNavigatorDelegate).apply {
				holder?.removeNavigator()
				holder = null
				lifecycle.removeObserver(lifecycleObserver)
			}
		},
		constructor = {
			SquireNavigatorDelegate(
				host.viewLifecycleOwner.lifecycle,
				{ navigatorHolderProvider(host.scope, qualifierClass) },
				navigatorProvider(),
				moduleProvider(qualifierClass)
			)
		}
	)

/**
 * Unlike the fragment version, the qualifier is fixed to FlowNavigation, and the scope is fetched
 * through host2 each time a holder is needed.
 */
fun activitySquireNavigator(
	host: AppCompatActivity,
	host2: () -> Scope,
	navigatorProvider: () -> Navigator
): LifecycleVar<SquireNavigator> =
	lifecycleVarForActivity(
		host,
		false,
		destructor = {
			(it as SquireNavigatorDelegate).apply {
				holder?.removeNavigator()
				holder = null
				lifecycle.removeObserver(lifecycleObserver)
			}
		},
		constructor = {
			SquireNavigatorDelegate(
				host.lifecycle,
				{ navigatorHolderProvider(host2(), FlowNavigation::class.java) },
				navigatorProvider(),
				moduleProvider(FlowNavigation::class.java)
			)
		}
	)
