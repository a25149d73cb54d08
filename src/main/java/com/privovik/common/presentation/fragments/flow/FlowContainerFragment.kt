/*
 * Base fragment for flow containers: it owns a lifecycle-bound SquireNavigator and adds that
 * navigator's module to the fragment's DI modules. The navigator attaches when the view lifecycle
 * resumes, through the delegate's observer. While the enter transition is postponed it attaches
 * already at start, and a flag kept in sync by the final postpone and start overrides tracks that
 * state. Messages are ignored, analytics are not tracked, and by default the root view consumes
 * every touch.
 */
package com.privovik.common.presentation.fragments.flow

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.annotation.LayoutRes
import com.privovik.common.R
import com.privovik.common.analytics.AnalyticsScreenName
import com.privovik.common.presentation.fragments.EffektCompositeFragment
import com.privovik.common.presentation.navigation.SquireAppNavigator
import navigation.Navigator
import toothpick.config.Module

abstract class FlowContainerFragment<State : Any, in Msg : Any, Deps>(
	@LayoutRes layoutRes: Int = R.layout.view_flow_container,
	flowNavigatorAnnotationQualifierClass: Class<*>? = null
) : EffektCompositeFragment<State, Msg, Deps>(layoutRes), FlowContainer {

	val flowNavigator by fragmentSquireNavigator(
		this,
		this::createNavigator, flowNavigatorAnnotationQualifierClass
	)

	final override fun getNavigator(): SquireNavigator? = flowNavigator

	open val isTouchInterceptEnabled = true

	/**
	 * The flag's value at the moment this is called is passed on, so a transition postponed before
	 * the navigator is built makes it skip the first fragment's animation.
	 */
	open fun createNavigator(): Navigator =
		SquireAppNavigator(this, skipAnimationForFirstFragment = enterTransitionPostponed)

	final override fun getAnalyticsScreenName(): AnalyticsScreenName = AnalyticsScreenName.DoNotTrack

	override fun onMessage(msg: Msg): Unit = Unit

	override fun onStart() {
		super.onStart()
		// While the enter transition is postponed the navigator is attached here instead of on resume
		if (enterTransitionPostponed) {
			flowNavigator?.attach()
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		if (isTouchInterceptEnabled) {
			view.setOnTouchListener(TouchInterceptListener())
		}
	}

	/**
	 * Requires flowNavigator to be non-null by this point; otherwise the !! throws.
	 */
	override fun getModules(): Array<Module> =
		emptyArray<Module>() + flowNavigator!!.getModule()

	private var enterTransitionPostponed = false

	final override fun postponeEnterTransition() {
		super.postponeEnterTransition()
		enterTransitionPostponed = true
	}

	final override fun startPostponedEnterTransition() {
		super.startPostponedEnterTransition()
		enterTransitionPostponed = false
	}
}

/**
 * Returning true consumes every touch, so touches do not fall through to views beneath the
 * container.
 */
private class TouchInterceptListener : View.OnTouchListener {
	override fun onTouch(v: View, event: MotionEvent) = true
}
