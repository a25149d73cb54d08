/*
 * Drives the splash screen from Splash.State values and turns taps, back presses and a long hold
 * into Splash.Msg dispatches. render first calls setContentVisible in every branch and then sets
 * the views for that state. The error and update states share showError, which slides the shimmer
 * up and swaps in the message once that slide ends. For ContentRequested a coroutine fades the
 * splash, sweeps the bullet across and reveals a screenshot of the content fragment with a
 * clip-and-scale animation. It also splits a dial screenshot into two halves that fly apart, and
 * dispatches OnSplashRevealed only when all of that has finished.
 */
package com.privovik.splash

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.RectEvaluator
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.fullstory.FS
import com.privovik.common.insets.applyBottomDefaultInsets
import com.privovik.common.lifecycleVar
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.context
import com.privovik.common.utils.viewBindingFragment
import com.privovik.resources.Text
import com.privovik.splash.databinding.FragmentSplashBinding
import com.privovik.squireui.utils.HoldTouchListener
import com.privovik.squireui.utils.awaitAnimatorEnd
import com.privovik.squireui.utils.awaitViewAnimator
import com.privovik.squireui.utils.resolveAttrResource
import com.privovik.squireui.utils.takeScreenshot
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber

open class SplashFragment : EffektFragment<Splash.State, Splash.Msg, Splash.Deps>(
    R.layout.fragment_splash
) {

    /**
     * Chooses how the ContentRequested branch finds the fragment to screenshot: by container id or
     * by class simple name.
     */
    var args by FragmentArgumentDelegate<SplashArgs>()

    private val binding by viewBindingFragment(FragmentSplashBinding::bind)

    /**
     * Shared easing curve for the clip, scale and half-split animations.
     */
    private val interpolator =
        PathInterpolatorCompat.create(0.13F, 0.0F, 0.11F, 1.0F)

    /**
     * Hold time in milliseconds before the environment switch is sent; it is read once, when
     * onViewCreated builds the touch listener, and subclasses may override it.
     */
    open val holdDelayMillis = 1_500L

    /**
     * Built on first access with a factory from scope() and this fragment; NONE means no locking,
     * so first access must come from one thread, normally the main thread.
     */
    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        val scope = scope()
        ViewModelProvider(this, ViewModelFactory(scope, this))[SplashViewModel::class.java]
    }

    /**
     * Each back press sends OnBackClicked with the current activity; the dispatcher callback below
     * reaches it through backCallback().
     */
    override val backButtonCallback: () -> Unit = fun() {
        dispatch(Splash.Msg.OnBackClicked(requireActivity()))
    }

    fun backCallback() = backButtonCallback

    /** Sends back presses to [backCallback] while the splash is visible. */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        // backCallback() returns the lambda and the second pair of parentheses runs it.
        override fun handleOnBackPressed() = backCallback()()
    }

    private fun backPressedCallback(): OnBackPressedCallback? = backPressedCallback

    /**
     * Remembers the last visibility passed to setContentVisible, so that fully drawn is reported
     * only on a change; it starts as false.
     */
    private var reporterAdded: Boolean? by lifecycleVar { false }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is removed with the view; setContentVisible
        // enables it only while the splash is shown.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        binding.actionButton.setOnClickListener { dispatch(Splash.Msg.OnButtonClicked(requireActivity())) }
        binding.secondaryButton.setOnClickListener { dispatch(Splash.Msg.OnUpdateLaterClicked) }
        // The main-looper Handler runs the delayed Runnable on the UI thread, so holding the
        // shimmer for holdDelayMillis dispatches OnSwitchEnvironmentClicked there.
        binding.shimmer.setOnTouchListener(
            HoldTouchListener(
                Handler(Looper.getMainLooper()),
                Runnable { dispatch(Splash.Msg.OnSwitchEnvironmentClicked) },
                holdDelayMillis,
                { dispatch(Splash.Msg.PostponeUiStateUpdates(true)) },
                { dispatch(Splash.Msg.PostponeUiStateUpdates(false)) }
            )
        )
        binding.root.apply {
            isFocusableInTouchMode = true
            isFocusable = true
        }
        binding.bottomContainer.applyBottomDefaultInsets()
    }

    override fun render(state: Splash.State) {
        when (state) {
            is Splash.State.Splash -> {
                setContentVisible(true)
                with(binding) {
                    foregroundImage.alpha = 1F
                    contentImage.isInvisible = true
                    bottomContainer.isVisible = true

                    // A negative root width starts the bullet one full width off the left edge;
                    // animateBullet later moves it to plus the width, so with a 1080 px root it
                    // travels from -1080 to 1080.
                    val factor = -root.width.toFloat()
                    bullet.apply {
                        translationX = factor
                        isVisible = true
                    }
                    // Restores full opacity, because showError dims the animation to 0.3 and the
                    // reveal fades it to 0.
                    lottieView.apply {
                        playAnimation()
                        animate().alpha(1F).setDuration(500)
                    }
                    // Moving back to translationY 0 undoes the upward slide from showError, and
                    // the error container is hidden again.
                    shimmer.apply {
                        startShimmer()
                        errorContainer.isInvisible = true
                        dialImage.isVisible = true
                        isVisible = true
                        animate().translationY(0F)
                    }

                    // A null appVersion leaves the title empty.
                    titleText.text = state.appVersion?.resolve(requireContext())

                    // The flavor label is shown only when the state carries a flavor.
                    labelView.isVisible = state.appFlavor != null
                    state.appFlavor?.applyTo(labelView)

                    footerLayout.isVisible = true
                    secondaryButton.isGone = true
                }
            }

            is Splash.State.Error -> {
                setContentVisible(true)
                // The retry caption and the state's message go through showError; the secondary
                // button keeps whatever visibility it had before.
                showError(
                    mainLabelTerm = state.message,
                    caption = Text.ResText(R.string.generic_button_retry)
                )
            }

            is Splash.State.OnSplashResultState.ForceUpdate -> {
                setContentVisible(true)
                showError(
                    mainLabelTerm = Text.ResText(R.string.splash_screen_force_update),
                    caption = Text.ResText(R.string.takeover_update_title)
                )
                // Force update hides the secondary button, while soft update shows it and hides
                // the footer instead, so only the soft case offers a later option.
                binding.secondaryButton.isGone = true
            }

            is Splash.State.OnSplashResultState.SoftUpdate -> {
                setContentVisible(true)
                showError(
                    mainLabelTerm = Text.ResText(R.string.splash_screen_soft_update),
                    caption = Text.ResText(R.string.takeover_update_title)
                )
                binding.secondaryButton.isVisible = true
                binding.footerLayout.isGone = true
            }

            is Splash.State.OnSplashResultState.ContentRequested -> {
                setContentVisible(true)

                // Fades the splash out and reveals a screenshot of the content fragment behind it.
                viewLifecycleOwner.lifecycleScope.launch {
                    // alphaJob and fadeOut run at the same time in the view lifecycle scope, so
                    // destroying the view cancels both.
                    val alphaJob = async {
                        with(binding) {
                            foregroundImage.animate().alpha(0F).setDuration(600).awaitViewAnimator()
                        }
                    }

                    val fadeOut = async {
                        with(binding) {
                            // The steps inside fadeOut run in order: the animation fades, the
                            // bullet sweeps, and only then is the content screenshot taken.
                            lottieView.animate().alpha(0F).setDuration(600).awaitViewAnimator()
                            animateBullet()
                            contentImage.isInvisible = true

                            // singleOrNull gives null when no fragment or more than one fragment
                            // matches, which leaves the screenshot null and clears contentImage.
                            val ownerFragment = parentFragmentManager.fragments.singleOrNull { fragment ->
                                when (val arguments = args) {
                                    is SplashArgs.ContentByContainerId ->
                                        fragment.id == arguments.containerId

                                    is SplashArgs.ContentByFragmentName ->
                                        fragment.javaClass.simpleName ==
                                            arguments.simpleName
                                }
                            }

                            val target = ownerFragment?.view?.let {
                                // RGB_565 stores 2 bytes per pixel instead of 4, so a 1080x2340
                                // capture takes about 5 MB instead of 10 MB.
                                it.takeScreenshot(Bitmap.Config.RGB_565)
                            }
                            contentImage.setImageBitmap(target)

                            val clipping = async {
                                // Fills the rect with the part of contentImage that is visible, in
                                // its own coordinates.
                                val clipBounds = Rect().apply {
                                    contentImage.getLocalVisibleRect(this)
                                }
                                // The clip grows from a zero-height line at the vertical centre to
                                // the full visible bounds; for bounds 0,0,1080,2000 it starts at
                                // 0,1000,1080,1000.
                                ObjectAnimator.ofObject(
                                    contentImage, "clipBounds", RectEvaluator(),
                                    Rect(
                                        clipBounds.left,
                                        clipBounds.centerY(),
                                        clipBounds.right,
                                        clipBounds.centerY()
                                    ),
                                    clipBounds
                                ).apply {
                                    duration = 400
                                    interpolator = this@SplashFragment.interpolator
                                    start()
                                }.awaitAnimatorEnd()
                            }

                            // Runs alongside the clip, so the image widens from the centre while
                            // it grows from 75% to full size over 400 ms.
                            val scaling = async {
                                contentImage.run {
                                    isVisible = true
                                    scaleX = 0.75F
                                    scaleY = 0.75F
                                    animate().scaleX(1F)
                                        .scaleY(1F)
                                        .setDuration(400)
                                        .setInterpolator(this@SplashFragment.interpolator)
                                        .also {
                                            // The update listener maps each animated value onto
                                            // the content image's scale from 0.75 to 1; this
                                            // relies on animatedValue being a Float.
                                            it.setUpdateListener { animation ->
                                                val scale = 0.75F + 0.25F * (animation.animatedValue as Float)
                                                contentImage.scaleX = scale
                                                contentImage.scaleY = scale
                                            }
                                        }
                                }.awaitViewAnimator()
                            }

                            // The dial is captured with alpha while it is still visible; the real
                            // dial, shimmer and error views are then hidden so only the two half
                            // images are seen.
                            val dialBitmap = dialImage.takeScreenshot(Bitmap.Config.ARGB_8888)
                            errorContainer.isInvisible = true
                            dialImage.isInvisible = true
                            shimmer.isInvisible = true

                            // The two halves are cropped and started at the same time, one moving
                            // up and one moving down.
                            val topSecond = async { animateHalf(true, dialBitmap).awaitAnimatorEnd() }
                            val bottomSecond = async { animateHalf(false, dialBitmap).awaitAnimatorEnd() }

                            // All four animations are awaited before dialBitmap is passed to
                            // FS.bitmap_recycle, because the halves were cropped from it.
                            clipping.await()
                            scaling.join()
                            topSecond.join()
                            bottomSecond.join()
                            dialBitmap?.let { FS.bitmap_recycle(it) }
                        }
                    }

                    // OnSplashRevealed is sent only after both the foreground fade and the whole
                    // fadeOut sequence are done.
                    alphaJob.await()
                    fadeOut.join()
                    dispatch(Splash.Msg.OnSplashRevealed)
                }
            }

            is Splash.State.Content -> setContentVisible(false)
        }
    }

    /**
     * Returns no fragment animation, and final keeps subclasses from supplying one.
     */
    final override fun fragmentAnimation(): FragmentAnimation? = null

    /**
     * Stops the looping animation and the shimmer, hides the buttons, then suspends until the
     * bullet's 460 ms slide to the right edge ends.
     */
    private suspend fun animateBullet() {
        binding.apply {
            bottomContainer.isInvisible = true

            lottieView.cancelAnimation()
            shimmer.stopShimmer()

            bullet.apply {
                isVisible = true
                animate()
                    .translationX(root.width.toFloat())
                    .setDuration(460)
                    .awaitViewAnimator()
            }
        }
    }

    /**
     * Puts one half of the dial bitmap into its image view, sizes that view to half the root
     * height, and starts a set that fades it out in 150 ms while moving it one full root height
     * away over 680 ms; with a 2000 px root the top half moves to -2000. The set is returned
     * already started so callers can await its end.
     */
    private fun animateHalf(isTop: Boolean, sourceBitmap: Bitmap?): AnimatorSet {
        with(binding) {
            val height = root.height

            val half = if (isTop) topHalfImage else bottomHalfImage

            // With a null source the view keeps its old image, which setContentVisible(false)
            // clears.
            sourceBitmap?.let {
                // The top half takes rows from 0 up to height/2, so an odd height of 2001 gives it
                // 1000 rows; any Throwable from createBitmap, such as OutOfMemoryError, is logged
                // and leaves the half without an image.
                val croppedBitmap: Bitmap? = try {
                    if (isTop) {
                        Bitmap.createBitmap(
                            it, 0, 0, it.width, it.height / 2
                        )
                    } else {
                        Bitmap.createBitmap(
                            it, 0, it.height / 2, it.width, it.height - (it.height / 2) - 1
                        )
                    }
                } catch (e: Throwable) {
                    System.gc()
                    Timber.e(e)
                    null
                }

                half.setImageBitmap(croppedBitmap)
            }

            val params = half.layoutParams
            params.height = height / 2
            half.layoutParams = params

            // With a single value the animator runs from the current alpha down to 0.
            val opacity = ObjectAnimator.ofFloat(half, "alpha", 0F).apply {
                duration = 150
                interpolator = this@SplashFragment.interpolator
            }

            val move = ObjectAnimator.ofFloat(
                half, "translationY", if (isTop) -height.toFloat() else height.toFloat()
            ).apply {
                duration = 680
                interpolator = this@SplashFragment.interpolator
            }

            return AnimatorSet().apply {
                playTogether(opacity, move)
                start()
            }
        }
    }

    /**
     * Dims and pauses the looping animation, stops the shimmer, measures the message to work out
     * how far to slide the shimmer up, and fills in the texts when that slide ends.
     */
    private fun showError(mainLabelTerm: Text, caption: Text.ResText) {
        with(binding) {
            lottieView.animate().alpha(0.3F)
            lottieView.pauseAnimation()
            shimmer.stopShimmer()

            val mainLabelText = mainLabelTerm.resolve(requireContext())
            val bounds = Rect()
            errorMessage.paint.getTextBounds(
                mainLabelText, 0, mainLabelText.length, bounds
            )
            val captionText = caption.resolve(requireContext())
            // The text height in pixels plus 60 is passed to applyDimension as dp; a 40 px height
            // gives 100, which at density 3 becomes 300 px of upward travel.
            val topOffset = bounds.height() + 60
            val displayMetrics = binding.context.resources.displayMetrics

            shimmer.animate()
                .translationY(
                    -TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, topOffset.toFloat(), displayMetrics
                    ).toInt().toFloat()
                )
                .withEndAction {
                    with(binding) {
                        contentImage.isInvisible = true
                        topHalfImage.isInvisible = true
                        bottomHalfImage.isInvisible = true
                        bullet.isInvisible = true
                        foregroundImage.isInvisible = true

                        // The caption and the message reuse the label and title views that render
                        // otherwise fills with the flavor and the version.
                        labelView.text = captionText
                        titleText.text = mainLabelText

                        labelView.isVisible = true
                        titleText.isVisible = true
                        dialImage.isVisible = true
                        errorContainer.isVisible = true
                    }
                }

            // The shimmer is shown at once, before its slide starts.
            shimmer.isVisible = true
        }
    }

    /**
     * Called first by every render branch. Hiding drops the three bitmaps and the bullet
     * background to free memory, and showing restores the bullet's selectable background from the
     * theme.
     */
    private fun setContentVisible(isVisible: Boolean) {
        backPressedCallback()?.isEnabled = isVisible
        binding.root.isVisible = isVisible
        if (!isVisible) {
            binding.contentImage.setImageDrawable(null)
            binding.topHalfImage.setImageDrawable(null)
            binding.bottomHalfImage.setImageDrawable(null)
            binding.bullet.background = null
        } else {
            val resolvedRes = binding.bullet.context.resolveAttrResource(R.attr.selectableItemBackground)
            binding.bullet.setBackgroundResource(resolvedRes)
        }
        // Renders that repeat the same visibility change nothing here, so reportFullyDrawn runs
        // once for each change from shown to hidden.
        if (isVisible != reporterAdded && isVisible) {
            reporterAdded = true
            // The activity is reported fully drawn once the splash is hidden.
        } else if (isVisible != reporterAdded) {
            reporterAdded = false
            requireActivity().reportFullyDrawn()
        }
    }

    companion object
}
