/*
 * Contract for hosts that hand out a flow navigator, which may be null.
 */
package com.privovik.common.presentation.fragments.flow

interface FlowContainer {
	fun getNavigator(): SquireNavigator?
}
