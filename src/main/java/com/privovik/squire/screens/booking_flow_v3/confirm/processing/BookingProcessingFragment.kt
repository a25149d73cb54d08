/*
 * Shows booking processing progress in a bottom sheet that cannot be hidden and is dismissible
 * only in the error state. onViewCreated plays an intro fade and slide, and render reacts to state
 * from the view model: it records the error flag, runs the result or exit animation when a
 * matching event is present, and forces the final success visuals. Each event-driven animation
 * coroutine dispatches its finishing message only after all of its parallel parts complete, so the
 * view model learns when the screen has settled.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.processing

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RawRes
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import com.privovik.common.lifecycleVarForFragment
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetFragment
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.ExpandedBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import com.privovik.common.presentation.viewmodel.viewModel
import com.privovik.common.utils.viewBinding
import com.privovik.resources.Color
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentBookingProcessingBinding
import com.privovik.squire.screens.booking_flow_v3.confirm.processing.BookingProcessing.Deps
import com.privovik.squire.screens.booking_flow_v3.confirm.processing.BookingProcessing.Msg
import com.privovik.squire.screens.booking_flow_v3.confirm.processing.BookingProcessing.ProcessingResult
import com.privovik.squire.screens.booking_flow_v3.confirm.processing.BookingProcessing.State
import com.privovik.squire.screens.booking_flow_v3.confirm.processing.BookingProcessing.UiState
import com.privovik.squire.screens.booking_flow_v3.confirm.processing.utils.awaitEnd
import com.privovik.squireui.utils.awaitAnimatorEnd
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BookingProcessingFragment : BottomSheetFragment<State, Msg, Deps>(
    layoutId = R.layout.fragment_booking_processing,
) {

    companion object {
        fun newInstance() = BookingProcessingFragment()
    }

    /**
     * Rewritten on every render and read by the back callback and the isDismissible getter; before
     * the first render it is false, so back presses are ignored and the sheet cannot be dismissed.
     */
    private var isError = false

    /**
     * Binds against contentView with a non-null assertion, so touching the binding before the
     * content view exists throws.
     */
    private val binding by viewBinding { FragmentBookingProcessingBinding.bind(contentView!!) }

    private val appearance = ExpandedBottomSheetAppearance()
    override val backgroundColor: Color = Color.ThemeColor(android.R.attr.colorBackground)

    /**
     * Holds the intro animation job; the given lambda cancels a held job, and the initial value is
     * null.
     */
    private var animationJob by lifecycleVarForFragment<Job?>(this, true, { it?.cancel() }) { null }

    /**
     * Outside the error state a back press dispatches nothing, so the user cannot leave while
     * processing or after success.
     */
    override val backButtonCallback: (() -> Unit)? = {
        if (isError) dispatch(Msg.OnBackClicked)
    }

    /**
     * Applies the expanded appearance and a transparent scrim, and turns off hiding so the sheet
     * cannot be swiped away.
     */
    override fun initBehavior(behavior: SquireBottomSheetBehavior<*>, coordMainLayout: ViewGroup) {
        super.initBehavior(behavior, coordMainLayout)
        behavior.applyAppearance(appearance)
        behavior.setScrimInfo(ScrimInfo.transparentWithBlocking(false))
        behavior.isHideable = false
    }

    override var isDismissible: Boolean
        get() = isError
        // Any call to change dismissibility throws; whether the sheet can be dismissed is decided
        // only by the getter, which follows the error state.
        set(_) = throw NullPointerException()

    override val viewModel by viewModel<BookingProcessingViewModel>(this)

    /**
     * Slides the content 32dp down over 300ms; at a density of 2.0 that is 64px. The call suspends
     * until the animator ends.
     */
    private suspend fun animateContentLayoutOut() {
        binding.contentLayout
            .animate()
            .translationY(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, resources.displayMetrics))
            .setDuration(300L)
            .apply { start() }
            .awaitAnimatorEnd()
    }

    /**
     * Shrinks the progress bar to nothing over 500ms, making room for the Lottie result animation.
     */
    private suspend fun animateProgressBarScalingDown() {
        binding.progressBar
            .animate()
            .scaleX(0f)
            .scaleY(0f)
            .setDuration(500L)
            .apply { start() }
            .awaitAnimatorEnd()
    }

    private suspend fun animateScreenRootAlphaOut() {
        wrapperBinding!!.root
            .animate()
            .alpha(0f)
            .setDuration(300)
            .apply { start() }
            .awaitAnimatorEnd()
    }

    /**
     * The fade starts after 1300ms and lasts 300ms, ending about 1600ms in. On success it runs
     * beside the 300ms text update, so the success text stays visible for roughly 1000ms.
     */
    private suspend fun animateStatusAlphaOut() {
        delay(1300)
        binding.statusText
            .animate()
            .alpha(0f)
            .setDuration(300)
            .apply { start() }
            .awaitAnimatorEnd()
    }

    /**
     * The 300ms delay puts the text change partway through the 500ms progress bar shrink.
     */
    private suspend fun updateProcessingStatus(text: Text) {
        delay(300)
        binding.statusText.text = text.resolve(requireContext())
    }

    /**
     * Suspends until awaitEnd returns, so callers can join on the whole Lottie playback.
     */
    private suspend fun playLottieAnimation(@RawRes resId: Int) {
        binding.animationView.setAnimation(resId)
        binding.animationView.playAnimation()
        binding.animationView.awaitEnd()
    }

    override fun render(state: State) = with(state) {
        // Set before events are handled, so back handling and dismissibility follow the newest
        // state.
        isError = uiState == UiState.Error

        // Runs only when getContentIfNotHandled yields a result; a null skips the result
        // animation.
        loadingToResultAnimEvent?.getContentIfNotHandled()?.let { result ->
            when (result) {
                is ProcessingResult.ProcessingFailed -> viewLifecycleOwner.lifecycleScope.launch {
                    // Makes the layout changes below animate, such as infoText and actionButton
                    // turning visible, instead of jumping.
                    TransitionManager.beginDelayedTransition(binding.root, null)

                    // All four jobs start at once on the fragment's view scope; await rethrows a
                    // failure from the shrink, while join only waits.
                    val scaleDownProgressBar = async { animateProgressBarScalingDown() }
                    val playLottieAnim = async { playLottieAnimation(R.raw.lottie_booking_error) }
                    val updateProcessingStatus = async { updateProcessingStatus(result.statusText) }

                    val updateInfoText = async {
                        binding.infoText.text = result.infoText.resolve(requireContext())
                        binding.infoText.isVisible = true
                        binding.actionButton.isVisible = true
                    }

                    // The finishing message waits for the slowest of the four parts.
                    scaleDownProgressBar.await()
                    updateProcessingStatus.join()
                    updateInfoText.join()
                    playLottieAnim.join()

                    dispatch(Msg.OnLoadingToResultAnimFinished(result))
                }

                is ProcessingResult.ProcessingSucceeded -> viewLifecycleOwner.lifecycleScope.launch {
                    // No delayed transition is begun here, because this branch changes no view
                    // visibility.
                    val scaleDownProgressBar = async { animateProgressBarScalingDown() }
                    val playLottieAnim = async { playLottieAnimation(R.raw.lottie_checkmark_success) }
                    val updateProcessingStatus = async {
                        updateProcessingStatus(Text.ResText(R.string.processing___success_status))
                    }
                    val alphaOutStatusText = async { animateStatusAlphaOut() }

                    scaleDownProgressBar.await()
                    updateProcessingStatus.join()
                    playLottieAnim.join()
                    alphaOutStatusText.join()

                    dispatch(Msg.OnLoadingToResultAnimFinished(result))
                }
            }
        }

        // The exit fades the whole sheet and slides the content in parallel, then reports
        // OnBackAnimFinished.
        backAnimEvent?.getContentIfNotHandled()?.let {
            viewLifecycleOwner.lifecycleScope.launch {
                val animateScreenRootAlphaOut = async { animateScreenRootAlphaOut() }
                val animateContentLayoutOut = async { animateContentLayoutOut() }

                animateScreenRootAlphaOut.await()
                animateContentLayoutOut.join()

                dispatch(Msg.OnBackAnimFinished)
            }
        }

        // Every render in the Succeeded state forces the end visuals: hidden progress bar,
        // checkmark at its last frame, faded status text. The screen then looks finished whether
        // or not the success animation ran in this view.
        if (uiState == UiState.Succeeded) {
            binding.progressBar.scaleX = 0f
            binding.progressBar.scaleY = 0f

            binding.animationView.setAnimation(R.raw.lottie_checkmark_success)
            binding.animationView.progress = 1f

            binding.statusText.text = Text.ResText(R.string.processing___success_status).resolve(requireContext())
            binding.statusText.alpha = 0f
        }

        // Makes the with block, and so render, return Unit instead of the value of the last if.
        Unit
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //intro animation
        animationJob = viewLifecycleOwner.lifecycleScope.launch {
            // Both parts start together; the content begins 250ms later and also finishes at
            // 500ms, matching the root fade.
            val root = wrapperBinding!!.root
            val containerLayout = binding.contentLayout

            // The root is set to fully transparent before fading in, so it never flashes at full
            // alpha.
            val screenRootViewAlphaAnim = async {
                root.alpha = 0f
                root.animate()
                    .alpha(1f)
                    .setDuration(500L)
                    .apply { start() }
                    .awaitAnimatorEnd()
            }

            val contentLayoutAnim = async {
                // Starts the content 32dp low and invisible, then raises and fades it in during
                // the second half of the intro.
                containerLayout.translationY = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    32f,
                    containerLayout.resources.displayMetrics,
                )
                containerLayout.alpha = 0f
                delay(250L)
                containerLayout
                    .animate()
                    .translationY(0f)
                    .alpha(1f)
                    .setDuration(250L)
                    .apply { start() }
                    .awaitAnimatorEnd()
            }

            screenRootViewAlphaAnim.await()
            contentLayoutAnim.join()
        }

        // actionButton becomes visible only in the failure branch, where isError also lets this
        // message through the back callback.
        binding.actionButton.setOnClickListener { dispatch(Msg.OnBackClicked) }
    }
}
