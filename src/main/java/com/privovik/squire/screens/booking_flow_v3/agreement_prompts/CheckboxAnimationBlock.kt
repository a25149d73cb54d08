/*
 * Cross-fades two stacked checkbox images on the given scope: the first fades out while the second
 * fades in, both over 450 ms in parallel. When both finish, the first image takes the second's
 * drawable at full opacity and the second is hidden, which leaves the pair ready for the next run.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

import android.view.View
import com.privovik.squire.databinding.ItemAgreementCheckboxesBinding
import com.privovik.squireui.utils.awaitViewAnimator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

internal class CheckboxAnimationBlock(
    private val binding: ItemAgreementCheckboxesBinding,
    private val scaleEnabled: Boolean) {

    suspend fun run(scope: CoroutineScope) {
        val firstImageAnimation = scope.async {
            val animator = binding.firstCheckbox
                .animate()
                .alpha(0f)
                .setDuration(450)
            animator.start()
            animator.awaitViewAnimator()
        }
        val secondImageAnimation = scope.async {
            val animator = binding.secondCheckbox
                .animate()
                .alpha(1f)
                .apply {
                    // The scale is reset to 1 only when scaleEnabled; otherwise any existing scale
                    // is left unchanged.
                    if (scaleEnabled) scaleX(1f)
                    if (scaleEnabled) scaleY(1f)
                }
                .setDuration(450)
            animator.start()
            animator.awaitViewAnimator()
        }

        // join does not rethrow a failure from the first job, while await on the second does.
        firstImageAnimation.join()
        secondImageAnimation.await()

        binding.firstCheckbox.apply {
            setImageDrawable(binding.secondCheckbox.drawable)
            visibility = View.VISIBLE
            alpha = 1f
        }

        binding.secondCheckbox.visibility = View.GONE

        // There is a short pause after the swap before the caller continues.
        delay(50)
    }
}
