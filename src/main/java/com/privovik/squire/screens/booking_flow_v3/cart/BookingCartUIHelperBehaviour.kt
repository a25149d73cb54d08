/*
 * Keeps the booking cart's views in step with a bottom sheet as it moves between the hidden,
 * static (minimized), almost-expanded and expanded appearances. render picks the appearance from
 * the cart state and applies it to the sheet behavior. The appearance callback registered in init
 * then drives the two MotionLayouts, the mirrored menu-item layouts, the faded views, the
 * background view and the scrim from each transition percentage and each selected appearance. A
 * coroutine started on the first render watches the motion-effects flow; while effects are on, it
 * turns sheet swiping and list scrolling on and off through swipeEnabledState, which the footer
 * transition listener writes.
 */
package com.privovik.squire.screens.booking_flow_v3.cart

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.motion.widget.MotionLayout
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.BottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.ExpandedBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.HiddenBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.StaticBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.NestedScrollingBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.logic.RoundedCornersType
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import com.privovik.common.utils.context
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentBookingCartBinding
import com.privovik.squire.screens.booking_flow_v3.cart.view.BookingCartBackgroundView
import com.privovik.squireui.utils.isCurrentTransition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import androidx.constraintlayout.motion.widget.TransitionAdapter

/**
 * Properties initialize in text order, and the init block at the end registers the sheet callback
 * after every appearance and listener field above it exists.
 */
class BookingCartUIHelperBehaviour(
    behavior: NestedScrollingBottomSheetBehavior<FrameLayout>,
    binding: FragmentBookingCartBinding,
    private val viewsToHideIfMinimized: List<View>,
    private val onCartExpanded: () -> Unit,
    private val onCartMinimized: () -> Unit,
    private val userClickEventsEnable: (isEnabled: Boolean) -> Unit,
    private val backgroundView: BookingCartBackgroundView,
    private val cartScrimView: View,
    private val motionEffectsEnabledFlow: () -> Flow<Boolean>,
) {

	/**
	 * Holds the motion-effects collector. When it is null, render launches a new one;
	 * resetSwipeState cancels it and sets it back to null.
	 */
	var collectJob: Job? = null

	/**
	 * Only the almost-expanded and static appearances have a footer state, so expanded and hidden
	 * give null, which the transition callback treats as an unknown end.
	 */
	private fun getFooterStateId(fromAppearance: BottomSheetAppearance): Int? {
		return when (fromAppearance) {
			almostExpandedAppearance -> {
				R.id.almostExpandedSheetView
			}
			staticAppearance -> {
				R.id.staticSheetView
			}
			else -> null
		}
	}

// to keep track of last selected appearance
	private var lastAppearance: BottomSheetAppearance? = null

	/**
	 * Hidden gives null here, so a move from or to hidden has only one known end.
	 */
	private fun getSheetStateId(appearance: BottomSheetAppearance): Int? {
		return when (appearance) {
			expandedAppearance -> {
				R.id.expanded
			}
			almostExpandedAppearance -> {
				R.id.almostExpanded
			}
			staticAppearance -> {
				R.id.stateRegular
			}
			else -> null
		}
	}

	/**
	 * Calls setTransition only when a different transition is current, so an already active
	 * transition is not set again before the caller moves its progress.
	 */
	private fun MotionLayout.transitionIfNeeded(stateId: Int) {
		if (!isCurrentTransition(stateId, this)) {
			setTransition(stateId)
		}
	}

	private val context = binding.context

	/**
	 * The footer's use_expanded_to_regular transition sits at 0 for static and hidden and at 1 for
	 * almost expanded and expanded, per updateFooterMotion.
	 */
	private val footerMotionLayout = binding.cartFooterLayout
	private val almostExpandedMotionLayout = binding.cartBookingRootLinearLayout
	/**
	 * These two layouts are always given the same progress: copied from the footer by
	 * motionContentFooterShowHideAnimation, or set directly by updateFooterAnimation and
	 * resetFooterProgress.
	 */
	private val menuItemsMotionLayout = listOf<androidx.constraintlayout.motion.widget.MotionLayout>(
			binding.menuItemsRoot, binding.menuItemsRoot2
	)
	private val cartScrollView = binding.cartScrollView
	private val scrimInfo = ScrimInfo.transparentWithBlocking(true)

	private val hiddenAppearance = HiddenBottomSheetAppearance
	/**
	 * The minimized sheet has a fixed peek height from resources, with the system bottom inset
	 * added on top.
	 */
	private val staticAppearance = StaticBottomSheetAppearance(
			heightInPx = context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_peek_height),
			appendSystemBottomInset = true,
	)
	/**
	 * The almost-expanded sheet keeps rounded corners and stops below the top by a resource offset
	 * plus systemInsetsTop, which is read from the lambda's receiver.
	 */
	private val almostExpandedAppearance = ExpandedBottomSheetAppearance(
			cornersType = RoundedCornersType.AlwaysRounded(),
			topMarginCalculator = {
				context.resources.getDimensionPixelSize(R.dimen.boss_almost_exp_sheet_top_offset) +
						systemInsetsTop
			})
	/**
	 * Uses default settings; render never selects this appearance, but the callbacks still handle
	 * it when the behavior reports it.
	 */
	private val expandedAppearance = ExpandedBottomSheetAppearance()

	/**
	 * Sets every view in the list to the given alpha, over 300 ms when animated and at once
	 * otherwise; drag updates pass false so the alpha follows the sheet directly.
	 */
	private fun animateCartAlpha(percentage: Float, animated: Boolean) {
		viewsToHideIfMinimized.forEach {
			it.animate().alpha(percentage).setDuration(
					if (animated) 300 else 0
			).start()
		}
	}

	/**
	 * Equality covers both fields, so a new additionalInfoHashCode makes render re-apply the
	 * appearance even when visibility is unchanged.
	 */
	data class RenderState(
			val cartVisibility: BookingCart.State.CartVisibility,
			val additionalInfoHashCode: Int,
	)

	var renderState: RenderState? = null

	/**
	 * Shows the sheet in the appearance of the cart's visibility; the same state again changes
	 * nothing. The footer swipe actions are set up on the first render.
	 */
	fun render(scope: CoroutineScope, state: RenderState) {
		// Runs before the equality check, so the collector is relaunched after resetSwipeState
		// even when the state has not changed.
		if (collectJob == null) setupAlmostExpandedActions(scope)
		// renderState starts null, so the first state is always applied.
		if (state == renderState) return
		renderState = state
		// Expanded visibility maps to the almost-expanded appearance, not the full one; Minimized
		// matches by type, so any of its instances gives the static appearance.
		sheetBehavior.applyAppearance(
			when (state.cartVisibility) {
				BookingCart.State.CartVisibility.Hidden -> hiddenAppearance
				BookingCart.State.CartVisibility.Expanded -> almostExpandedAppearance
				is BookingCart.State.CartVisibility.Minimized -> staticAppearance
			}
		)
	}

	/**
	 * Resets the swipe state of the cart so that swiping and scrolling are enabled again
	 */
	fun resetSwipeState() {
		// Cancelling the collector stops it from applying swipeEnabledState again, so the values
		// set below hold until render launches a new one.
		collectJob?.cancel()
		collectJob = null

		// Once this listener is gone, a footer swipe can no longer lock sheet swiping and
		// scrolling.
		footerMotionLayout.removeTransitionListener(motionContentDisableScrollWhileSwipeToDelete)
		footerMotionLayout.isInteractionEnabled = false

		sheetBehavior.setSwipeEnabled(true)
		cartScrollView.scrollEnabled = true
		swipeEnabledState.value = true
	}

	/**
	 * Will toggle on or off menu items motion layouts based on if they are attached or not, but it won't reset datasets or anything like that
	 */
	fun updateFooterAnimation() {
		// removeTransitionListener reports whether the listener was attached; removing it here and
		// adding it below keeps repeated calls from attaching it twice.
		val isListenerAttached = footerMotionLayout.removeTransitionListener(motionContentFooterShowHideAnimation)
		if (!isListenerAttached) {
			// If it was not attached, the menu items missed the footer's last move, so when the
			// footer already rests at the end of use_expanded_to_regular they are set to 1 to
			// match.
			val toStateId = footerMotionLayout.getTransition(R.id.use_expanded_to_regular).endConstraintSetId
			if (footerMotionLayout.currentState == toStateId) {
				// also catch the case when footer went to expanded state, but not attached
				menuItemsMotionLayout.forEach { it.setProgress(1f) }
			}
		}
		footerMotionLayout.addTransitionListener(motionContentFooterShowHideAnimation)
	}

	/**
	 * Will update footer layout motion to the correct state
	 */
	private fun updateFooterMotion(selectedAppearance: BottomSheetAppearance) {
		val footerMotionLayout = footerMotionLayout
		when (selectedAppearance) {
			expandedAppearance -> {
				footerMotionLayout.transitionIfNeeded(R.id.use_expanded_to_regular)
				footerMotionLayout.setProgress(1f)
			}
			almostExpandedAppearance -> {
				// almost expanded
				footerMotionLayout.transitionIfNeeded(R.id.use_expanded_to_regular)
				footerMotionLayout.setProgress(1f)
			}
			staticAppearance -> {
				footerMotionLayout.transitionIfNeeded(R.id.use_expanded_to_regular)
				footerMotionLayout.setProgress(0f)
			}
			hiddenAppearance -> {
				// hidden
				footerMotionLayout.transitionIfNeeded(R.id.use_expanded_to_regular)
				footerMotionLayout.setProgress(0f)
			}
		}
	}

	/**
	 * useExpandedToRegular runs from the regular state at 0 to almost expanded at 1, and
	 * use_almost_regular_to_expanded runs from almost expanded at 0 to expanded at 1, so almost
	 * expanded can be shown from either transition.
	 */
	private fun updateAlmostExpandedMotion(
			selectedAppearance: BottomSheetAppearance,
			isAppearanceTransitionInvoked: Boolean
	) {
		val motionLayout = almostExpandedMotionLayout

		when (selectedAppearance) {
			expandedAppearance -> {
				// expand
				motionLayout.transitionIfNeeded(R.id.use_almost_regular_to_expanded)
				motionLayout.setProgress(1f)
			}
			almostExpandedAppearance -> {
				// almost expanded
				if (isAppearanceTransitionInvoked) {
					// With the flag set, the current transition is kept and only its progress
					// moves to the almost-expanded end: 1 on useExpandedToRegular, 0 on
					// use_almost_regular_to_expanded. On any other transition nothing changes.
					if (isCurrentTransition(R.id.useExpandedToRegular, motionLayout)) {
						motionLayout.setProgress(1f)
					} else if (isCurrentTransition(
							R.id.use_almost_regular_to_expanded,
							motionLayout
					)
					) {
						motionLayout.setProgress(0f)
					}
				} else {
					// Without the flag, the layout is switched to useExpandedToRegular and put at
					// its almost-expanded end.
					motionLayout.transitionIfNeeded(R.id.useExpandedToRegular)
					motionLayout.setProgress(1f)
				}
			}
			staticAppearance -> {
				// regular
				motionLayout.transitionIfNeeded(R.id.useExpandedToRegular)
				motionLayout.setProgress(0f)
			}
			hiddenAppearance -> {
				// hidden
				motionLayout.transitionIfNeeded(R.id.useExpandedToRegular)
				motionLayout.setProgress(0f)
			}
		}

	}

	/**
	 * This means that the mini menu will be rendered in default state
	 */
	fun resetFooterProgress() {
		// detach the footer listener; if it was attached, reset the menu items
		if (footerMotionLayout.removeTransitionListener(motionContentFooterShowHideAnimation)) {
			// The listener is not re-added here; updateFooterAnimation attaches it again.
			menuItemsMotionLayout.forEach { it.setProgress(0f) }
		}
	}

	/**
	 * Attached to the footer only while motion effects are on. It locks sheet swiping and list
	 * scrolling when the footer starts any transition other than use_expanded_to_regular, and
	 * unlocks them when the end state of use_expanded_to_regular is reached.
	 */
	private val motionContentDisableScrollWhileSwipeToDelete by lazy {
		object : TransitionAdapter() {
			override fun onTransitionCompleted(motionLayout: MotionLayout, id: Int) {
				// footer transition reached its end: swiping is allowed again
				if (id == motionLayout.getTransition(R.id.use_expanded_to_regular).endConstraintSetId) {
					// Put back on use_expanded_to_regular at its end, so the footer shows its
					// expanded state and later sheet callbacks find the transition they track.
					motionLayout.setTransition(R.id.use_expanded_to_regular)
					motionLayout.setProgress(1f)
					swipeEnabledState.value = true
				}
			}

			override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
				if (!isCurrentTransition(R.id.use_expanded_to_regular, motionLayout)) {
					// This value reaches the sheet and the scroll view only through the collector
					// in setupAlmostExpandedActions.
					swipeEnabledState.value = false
				}
			}
		}
	}

	/**
	 * Makes both menu-item layouts follow the footer's use_expanded_to_regular transition: they
	 * copy each progress change, then snap to 0 when the start state completes and to 1 for any
	 * other completed state.
	 */
	private val motionContentFooterShowHideAnimation by lazy {
		object : TransitionAdapter() {

			override fun onTransitionCompleted(motionLayout: MotionLayout, id: Int) {
				if (isCurrentTransition(R.id.use_expanded_to_regular, motionLayout)) {
					// reset progress motion layout
					if (id == motionLayout.getTransition(R.id.use_expanded_to_regular).startConstraintSetId) {
						menuItemsMotionLayout.forEach { it.setProgress(0f) }
					} else {
						menuItemsMotionLayout.forEach { it.setProgress(1f) }
					}
				}
			}

			override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {
				if (isCurrentTransition(R.id.use_expanded_to_regular, motionLayout)) {
					menuItemsMotionLayout.forEach { it.setProgress(progress) }
				}
			}
		}
	}

	/**
	 * Starts true, so a newly started collector leaves swiping and scrolling on; as a StateFlow it
	 * skips values equal to the current one.
	 */
	private val swipeEnabledState = MutableStateFlow(true)

	private val sheetBehavior = behavior

	/**
	 * Sets up the footer swipe actions depending on whether motion effects are enabled
	 */
	fun setupAlmostExpandedActions(scope: CoroutineScope) {
		// The job is stored so that render and resetSwipeState can see it and cancel it.
		collectJob = scope.launch {
			// collectLatest cancels the previous block when the flag changes, which is how the
			// endless swipeEnabledState collection below stops when effects are switched off;
			// distinctUntilChanged keeps a repeated value from restarting it.
			motionEffectsEnabledFlow().distinctUntilChanged().collectLatest { flowValue ->
				if (flowValue) {
					footerMotionLayout.isInteractionEnabled = true
					footerMotionLayout.addTransitionListener(motionContentDisableScrollWhileSwipeToDelete)

					// follow the swipe state until motion effects change
					swipeEnabledState.collect {
						// A StateFlow hands its current value to a new collector at once, so the
						// sheet and list take the present lock state as soon as effects turn on.
						sheetBehavior.setSwipeEnabled(it)
						cartScrollView.scrollEnabled = it
					}
				} else {
					// it was just switched to disabled state
					footerMotionLayout.removeTransitionListener(motionContentDisableScrollWhileSwipeToDelete)
					footerMotionLayout.isInteractionEnabled = false

					// With motion effects off, sheet swiping stays on and the cart list can still
					// scroll.
					sheetBehavior.setSwipeEnabled(true)
					cartScrollView.scrollEnabled = true

					// If a swipe left the footer on another transition, it is put back on
					// use_expanded_to_regular at its end, clicks are enabled and the lock flag is
					// cleared, since the listener that would do this was removed above.
					if (!isCurrentTransition(
									R.id.use_expanded_to_regular, footerMotionLayout
							)
					) {
						footerMotionLayout.setTransition(R.id.use_expanded_to_regular)
						footerMotionLayout.setProgress(1f)
						// also unlock swiping up the cart too
						userClickEventsEnable(true)
						swipeEnabledState.value = true
					}

				}
			}
		}
	}

	init {
		// Every sheet movement reaches onAppearanceTransition with its percentage, and every
		// chosen appearance reaches onAppearanceSelected.
		behavior.appearanceCallbacks.add(object : SquireBottomSheetBehavior.AppearanceCallback {
			override fun onAppearanceTransition(
					fromAppearance: BottomSheetAppearance,
					toAppearance: BottomSheetAppearance,
					percentage: Float
			) {
				// fade the views that are hidden while the cart is minimized
				val fromToRegular = fromAppearance == staticAppearance || toAppearance == staticAppearance
				// Both flags hold only when one side is static and the other almost expanded.
				// Alpha then follows the drag: at percentage 0.25 it is 0.25 from static and 0.75
				// back from almost expanded.
				val fromToExpanded =
						fromAppearance == almostExpandedAppearance || toAppearance == almostExpandedAppearance
				if (fromToRegular && fromToExpanded) {
					if (fromAppearance == staticAppearance) {
						// regular to expanded
						animateCartAlpha(percentage, false)
					} else {
						// expanded to regular
						animateCartAlpha(1 - percentage, false)
					}
				} else if (toAppearance == hiddenAppearance) {
					// Toward hidden, alpha falls twice as fast and never rises: at percentage 0.3
					// it is the smaller of the current alpha and 0.4, reaching 0 at 0.5. first()
					// throws on an empty list, so the list needs at least one view here.
					val alpha = viewsToHideIfMinimized.first().alpha
					animateCartAlpha(alpha.coerceAtMost(maxOf(0f, 1f - 2 * percentage)), false)
				}

				// The sheet layout is moved only along the transition it is already on; the from
				// and to ids pick the direction, and an unknown start snaps it to the target's
				// end.
				if (isCurrentTransition(R.id.useExpandedToRegular, almostExpandedMotionLayout)) {
					val fromId = getSheetStateId(fromAppearance)
					val toId = getSheetStateId(toAppearance)
					// When both ids are null, neither appearance has a sheet state, so nothing
					// moves.
					if (fromId != null || toId != null) {
						when {
							fromId == toId -> {
								// start to start
								updateAlmostExpandedMotion(fromAppearance, true)
							}
							fromId == R.id.stateRegular && toId == R.id.almostExpanded -> {
								// regular to almost expanded
								almostExpandedMotionLayout.setProgress(
										percentage
								)
							}
							fromId == R.id.almostExpanded && toId == R.id.stateRegular -> {
								// almost expanded to regular
								almostExpandedMotionLayout.setProgress(
										1 - percentage
								)
							}
							fromId == null && toId == R.id.stateRegular -> {
								// null to regular
								almostExpandedMotionLayout.setProgress(0f)
							}
							fromId == null && toId == R.id.almostExpanded -> {
								// null to almost expanded
								almostExpandedMotionLayout.setProgress(1f)
							}
						}
					}
				} else if (isCurrentTransition(
						R.id.use_almost_regular_to_expanded,
						almostExpandedMotionLayout
				)
				) {
					// On use_almost_regular_to_expanded, 0 is almost expanded and 1 is expanded,
					// so from an unknown start progress follows percentage toward expanded and 1 -
					// percentage toward almost expanded.
					val fromId = getSheetStateId(fromAppearance)
					val toId = getSheetStateId(toAppearance)
					if (fromId != null || toId != null) {
						when {
							fromId == toId -> {
								// start to start
								updateAlmostExpandedMotion(fromAppearance, true)
							}
							fromId == null && toId == R.id.expanded -> {
								// null to expanded
								almostExpandedMotionLayout.setProgress(percentage)
							}
							fromId == null && toId == R.id.almostExpanded -> {
								// null to almost expanded
								almostExpandedMotionLayout.setProgress(1 - percentage)
							}
						}
					}
				}

				// Any move to or from the full expanded appearance pins the footer at its expanded
				// end.
				if (fromAppearance == expandedAppearance || toAppearance == expandedAppearance) {
					footerMotionLayout.transitionIfNeeded(R.id.use_expanded_to_regular)
					footerMotionLayout.setProgress(1f)
				} else if (isCurrentTransition(
						R.id.use_expanded_to_regular,
						footerMotionLayout
				)
				) {
					// Expanded was handled above, so a null footer id here means hidden.
					val fromId = getFooterStateId(fromAppearance)
					val toId = getFooterStateId(toAppearance)
					if (fromId != null || toId != null) {
						when {
							fromId == toId -> {
								// start to start
								updateFooterMotion(fromAppearance)
							}
							fromId == R.id.staticSheetView &&
									toId == R.id.almostExpandedSheetView -> {
								// regular to almost expanded
								footerMotionLayout.setProgress(percentage)
							}
							fromId == R.id.almostExpandedSheetView &&
									toId == R.id.staticSheetView -> {
								// almost expanded to regular
								footerMotionLayout.setProgress(1 - percentage)
							}
							fromId == null && toId == R.id.staticSheetView -> {
								// null to regular
								footerMotionLayout.setProgress(0f)
							}
							fromId == null && toId == R.id.almostExpandedSheetView -> {
								// null to almost expanded
								footerMotionLayout.setProgress(1f)
							}
						}
					}
				} else {
					// On any other footer transition, the footer is put back on
					// use_expanded_to_regular at 1 rather than tracked.
					footerMotionLayout.setTransition(R.id.use_expanded_to_regular)
					footerMotionLayout.setProgress(1f)
				}

				// handle background view progress changing
				when (fromAppearance) {
					staticAppearance -> {
						backgroundView.setProgress(percentage)
					}
					almostExpandedAppearance -> {
						if (toAppearance == staticAppearance) {
							backgroundView.setProgress(1f - percentage)
						}
					}
				}

				// The scrim follows the same rule: at percentage 0.4 from almost expanded to
				// static, its alpha is 0.6.
				when (fromAppearance) {
					staticAppearance -> {
						cartScrimView.alpha = percentage
					}
					almostExpandedAppearance -> {
						if (toAppearance == staticAppearance) {
							cartScrimView.alpha = 1f - percentage
						}
					}
				}
			}

			// lastAppearance and the expand and minimize callbacks change only when
			// isAppearanceTransitionInvoked is false.
			override fun onAppearanceSelected(
					appearance: BottomSheetAppearance,
					isAppearanceTransitionInvoked: Boolean
			) {
				when (appearance) {
					expandedAppearance -> {
						animateCartAlpha(1f, true)
					}
					almostExpandedAppearance -> {
						animateCartAlpha(1f, true)
						// onCartExpanded fires only when the previous recorded appearance was
						// static, so selecting almost expanded again does not repeat it.
						if (!isAppearanceTransitionInvoked && lastAppearance == staticAppearance) {
							// coming back to almost expanded state
							onCartExpanded()
						}
					}
					staticAppearance -> {
						animateCartAlpha(0f, true)
						if (!isAppearanceTransitionInvoked && lastAppearance == almostExpandedAppearance) {
							// coming back to regular state
							onCartMinimized()
						}
					}
					hiddenAppearance -> {
						animateCartAlpha(0f, true)
					}
				}
				// Recorded after the checks above, so they compare against the previous
				// appearance.
				if (!isAppearanceTransitionInvoked) {
					lastAppearance = appearance
				}

				// Settles the sheet and footer layouts at the chosen appearance's end state.
				updateAlmostExpandedMotion(appearance, isAppearanceTransitionInvoked)
				updateFooterMotion(appearance)

				if (appearance == expandedAppearance) {
					backgroundView.setProgress(1f)
				} else if (appearance == almostExpandedAppearance) {
					// With the flag set, the background goes to 1 only while the sheet layout is
					// on one of its two transitions; otherwise it keeps its value.
					if (isAppearanceTransitionInvoked) {
						if (isCurrentTransition(
								R.id.useExpandedToRegular,
								almostExpandedMotionLayout
						)
						) {
							backgroundView.setProgress(1f)
						} else if (isCurrentTransition(
								R.id.use_almost_regular_to_expanded,
								almostExpandedMotionLayout
						)
						) {
							backgroundView.setProgress(1f)
						}
					} else {
						backgroundView.setProgress(1f)
					}
				} else if (appearance == staticAppearance) {
					backgroundView.setProgress(0f)
				} else if (appearance == hiddenAppearance) {
					backgroundView.setProgress(0f)
				}

				// The scrim ends fully shown for both expanded appearances and hidden otherwise,
				// matching the ends of the drag fade.
				when (appearance) {
					expandedAppearance, almostExpandedAppearance -> cartScrimView.alpha = 1f
					staticAppearance, hiddenAppearance -> cartScrimView.alpha = 0f
				}
			}
		})
	}
}
