/*
 * Drives a view holder's content from the progress of one ValueAnimator, which is shared by every
 * holder this binder is invoked on. Each invocation runs the initializer, then registers a bind
 * callback that hands the first payload to binder as an ItemChange. The progress and start/finish
 * listeners are attached to the animator only while the holder's view is on the window.
 */
package com.privovik.squireui.list.delegates.interpolatable

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import com.privovik.squireui.list.ItemChange

class InterpolatableItemBinder(
  private val initializer: (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit,
  private val progressBinder: (AdapterDelegateViewBindingViewHolder<*, *>, Float) -> Unit,
  private val onStart: (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit,
  private val onFinish: (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit,
  private val binder: (AdapterDelegateViewBindingViewHolder<*, *>, ItemChange?) -> Unit,
  private val animator: ValueAnimator
) : (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {

  override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
    // Progress change listener
    val updateListener = ValueAnimator.AnimatorUpdateListener {
      // The cast assumes a float-valued animator; any other value type throws ClassCastException.
      val progress = it.animatedValue as Float
      progressBinder.invoke(holder, progress)
    }

    val listener = object : AnimatorListenerAdapter() {
      override fun onAnimationStart(animation: Animator) {
        onStart.invoke(holder)
      }

      override fun onAnimationEnd(animation: Animator) {
        onFinish.invoke(holder)
      }
    }

    // Initialization
    initializer.invoke(holder)

    // Payloads binding
    holder.bind { payloads ->
      val change =
        if (payloads.isNotEmpty()) {
          // Only the first payload counts, and it must be an ItemChange; no payloads means a full
          // bind with a null change.
          payloads[0] as ItemChange
        } else {
          null
        }

      binder.invoke(holder, change)

      // Items that skip animation get the start call, progress 1 and the finish call at once.
      if (!(holder.item as InterpolatableItem).shouldAnimate()) {
        onStart.invoke(holder)
        progressBinder.invoke(holder, 1F)
        onFinish.invoke(holder)
      }
    }

    // Animation setup & release
    holder.onViewAttachedToWindow {
      animator.apply {
        addUpdateListener(updateListener)
        addListener(listener)
      }
    }

    holder.onViewDetachedFromWindow {
      animator.apply {
        removeUpdateListener(updateListener)
        removeListener(listener)
      }
    }
  }
}
