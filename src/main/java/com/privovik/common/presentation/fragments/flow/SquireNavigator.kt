/*
 * Navigator that also supplies a DI module and can be attached on demand.
 */
package com.privovik.common.presentation.fragments.flow

import navigation.Navigator
import toothpick.config.Module

interface SquireNavigator : Navigator {
	fun getModule(): Module
	fun attach()
}
