/*
 * Fills in the generic ReviewPromptFragment with this app's prompt layout, handing its close
 * button, primary button and description view to the base class. It builds the ReviewPromptModule
 * from two lambdas that look up, through di, the Router registered under FlowNavigation's
 * canonical name and the InAppReviewHelper.
 */
package com.privovik.squire.screens.review.prompt

import navigation.Router
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentReviewPromptBinding
import com.privovik.squire.screens.review.data.InAppReviewHelper
import com.privovik.squire.utils.mvu.FlowNavigation
import com.privovik.squireui.buttons.CloseButton
import com.privovik.squireui.buttons.PrimaryButton
import com.google.android.material.textview.MaterialTextView
import com.squire.review_prompt.ReviewPromptFragment
import reviewprompt.ReviewPromptModule

class FlagshipReviewPromptFragment : ReviewPromptFragment(R.layout.fragment_review_prompt) {

	private val binding by viewBindingFragment(FragmentReviewPromptBinding::bind)

	/**
	 * Both lookups sit in lambdas, so di is queried only when the module calls them, not when the
	 * module is built.
	 */
	override fun createReviewPromptModule(): ReviewPromptModule =
		ReviewPromptModule(
			{ di.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName) },
			{
				di.getInstance(InAppReviewHelper::class.java)
			},
		)

	override fun getCloseButton(): CloseButton = binding.closeButton
	override fun getPrimaryButton(): PrimaryButton = binding.primaryButton
	override fun getDescriptionView(): MaterialTextView = binding.description

	companion object {
		fun newInstance() = FlagshipReviewPromptFragment()
	}
}
