/*
 * Animates the move from one focused agreement prompt to another. It first waits for any earlier
 * animation job to finish. If the prompts container still has zero width, it also waits for that
 * container's next layout. It then starts four concurrent child coroutines: the title text is
 * replaced after 100 ms, the prompts and buttons containers swipe from previousIndex to
 * focusedIndex, and the checkbox rows at both indices animate. The function returns only after all
 * four finish.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

import android.view.View
import com.privovik.common.utils.contextOf
import com.privovik.resources.Image
import com.privovik.squire.databinding.ItemAgreementCheckboxesBinding
import com.privovik.squireui.utils.awaitNextLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.animateNewFocusedPrompt(
    animationJob: Job?,
    fragment: BookingAgreementPromptsFragment,
    title: CharSequence,
    focusedIndex: Int,
    previousIndex: Int,
    images: List<Image>
) {
    // Joining first keeps an unfinished earlier transition from moving the same views alongside
    // this one.
    animationJob?.join()

    // Wait for the container to be laid out before animating it
    if (fragment.binding.promptsContainer.width == 0) fragment.binding.promptsContainer.awaitNextLayout()

    val animationToTitleJob = async {
        delay(100)

        fragment.binding.title.text = title
    }

    val animationToContainerJob = async {
        with(fragment) {
            animateChildrenSwipe(this@async, fragment.binding.promptsContainer, previousIndex, focusedIndex)
        }
    }

    val animationToCheckboxesJob = async checkboxes@{
        with(BookingAgreementPromptsFragment) {
            fragment.binding.checkboxesContainer.run {
                // Both rows get their own child job; if focusedIndex equals previousIndex, the
                // same row is prepared and animated twice.
                listOf(focusedIndex, previousIndex)
                    .map { index ->
                        val checkboxesBinding =
                            ItemAgreementCheckboxesBinding.bind(getChildAt(index))
                        val imageView = checkboxesBinding.secondCheckbox
                        val isCheckboxFocused = focusedIndex == index

                        // Before animating, the second checkbox is made visible but transparent,
                        // and it is shrunk to zero on the focused row only.
                        imageView.visibility = View.VISIBLE
                        imageView.alpha = 0f
                        if (isCheckboxFocused) {
                            imageView.scaleX = 0f
                            imageView.scaleY = 0f
                        }
                        imageView.setImageDrawable(images[index].toDrawable(checkboxesBinding.contextOf()))
                        checkboxesBinding.firstCheckbox.alpha = 1f

                        async { CheckboxAnimationBlock(checkboxesBinding, isCheckboxFocused).run(this@checkboxes) }
                    }.awaitAll()
            }
        }
    }

    val animationToButtonsJob = async {
        with(fragment) {
            animateChildrenSwipe(this@async, fragment.binding.buttonsContainer, previousIndex, focusedIndex)
        }
    }

    animationToTitleJob.await()
    animationToContainerJob.await()
    animationToButtonsJob.await()
    animationToCheckboxesJob.await()
}
