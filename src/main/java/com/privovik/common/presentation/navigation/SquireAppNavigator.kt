/*
 * Navigates within a fragment's child fragment manager, applying commands on a later main-looper
 * turn and dropping them once state is saved. Finishing goes to an enclosing flow container,
 * checking the parent fragment before the activity, when one exists. The persisted preference
 * low_memory_for_transition chooses the effects: while it is unset, the new fragment's Transitions
 * are installed and a HoldBackground exit or reenter transition sets it on failure; once it is
 * set, custom animations are used instead.
 */
package com.privovik.common.presentation.navigation

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.privovik.common.R
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.fragments.FragmentWithTransition
import com.privovik.common.presentation.fragments.HoldBackground
import com.privovik.common.presentation.fragments.flow.FlowContainer
import navigation.Back
import navigation.Command
import navigation.FragmentNavigator

open class SquireAppNavigator(
    private val fragment: EffektFragment<*, *, *>,
    @IdRes fragmentContainerId: Int = R.id.fragmentContainer,
    private val skipAnimationForFirstFragment: Boolean = true,
) : FragmentNavigator(
    fragment.requireActivity(),
    fragmentContainerId,
    fragment.childFragmentManager
) {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Resolved from the fragment's scope on first use, by finishActivity or by a transaction.
     */
    private val prefs by lazy {
        fragment.scope.getInstance(SharedPreferences::class.java)
    }

    final override fun applyCommands(commands: Array<out Command>) {
        // The state-saved check runs when the posted block executes, so commands that arrive after
        // state is saved are dropped without error.
        handler.post {
            if (!fragmentManager.isStateSaved) {
                super.applyCommands(commands)
            }
        }
    }

    override fun finishActivity() {
        val flowContainer = (fragment.parentFragment as? FlowContainer) ?: (activity as? FlowContainer)
        if (flowContainer != null) {
            val currentFragment = fragmentManager.findFragmentById(containerId)
            var previousFragment = currentFragment as? EffektFragment<*, *, *>

            if (previousFragment != null) {
                // When the last screen of this nested stack closes, the current fragment's return
                // transition moves to the host fragment so the exit animates with the host, and
                // the child's own return transition is cleared.
                if (fragmentManager.backStackEntryCount == 0
                        && previousFragment.getReturnTransition() != null
                        && !prefs.getBoolean("low_memory_for_transition", false)
                ) {
                    fragment.setReturnTransition(previousFragment.getReturnTransition())
                    previousFragment.setReturnTransition(null)

                }
            }

            // Pops the flow container's stack instead of finishing the activity; this throws if
            // the container's navigator is null.
            flowContainer.getNavigator()!!.applyCommands(arrayOf(Back()))
        } else {
            super.finishActivity()
        }
    }

    final override fun onFragmentTransaction(transaction: FragmentTransaction, oldFragment: Fragment?, newFragment: Fragment) {

        // With the default of true, the first fragment placed into an empty container gets neither
        // an animation nor a transition.
        if (skipAnimationForFirstFragment && oldFragment == null) {
            return
        }

        if (newFragment !is FragmentWithTransition) {
            return
        }

        if (prefs.getBoolean("low_memory_for_transition", false)) {
            val animation = newFragment.getAnimation()
            if (animation != null) {

                transaction.setCustomAnimations(animation.enter, animation.exit, animation.popEnter, animation.popExit)
            }
        } else {
            newFragment.enterTransition = newFragment.getTransitions().enterTransition

            newFragment.exitTransition = newFragment.getTransitions().exitTransition?.also {
                if (it is HoldBackground) {
                    // A failed hold-background transition sets the flag, so later navigations use
                    // custom animations.
                    it.onFailed = { prefs.edit().putBoolean("low_memory_for_transition", true).apply() }
                }
            }

            newFragment.reenterTransition = newFragment.getTransitions().reenterTransition?.also {
                if (it is HoldBackground) {
                    it.onFailed = { prefs.edit().putBoolean("low_memory_for_transition", true).apply() }
                }
            }

            newFragment.returnTransition = newFragment.getTransitions().returnTransition
        }
    }
}
