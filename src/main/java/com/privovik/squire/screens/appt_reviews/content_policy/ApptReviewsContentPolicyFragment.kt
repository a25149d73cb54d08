package com.privovik.squire.screens.appt_reviews.content_policy

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.privovik.common.insets.applyTopAndBottomInsets
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentApptReviewsContentPolicyBinding

/**
 * The rules a text review must follow; closing goes back to the review.
 */
class ApptReviewsContentPolicyFragment : Fragment(R.layout.fragment_appt_reviews_content_policy) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentApptReviewsContentPolicyBinding.bind(view)
        binding.root.applyTopAndBottomInsets()
        // Pops this screen itself: a back press would go to the review screen's own back handler.
        binding.closeButton.setOnClickListener { parentFragmentManager.popBackStack() }
    }

    companion object {
        fun newInstance() = ApptReviewsContentPolicyFragment()
    }
}
