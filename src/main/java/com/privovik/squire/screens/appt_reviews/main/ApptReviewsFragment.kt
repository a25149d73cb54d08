/*
 * Draws the ApptReviews State and turns taps into its messages. getModules binds the args for the
 * scope, plus a named Router. The stars dispatch ratings 1 to 5, submit sends the typed text, and
 * back goes to BackChevronClicked. render reads only the appointment at currentIndex and fills in
 * the title, date and shop. It dims the stars above the rating, syncs the text field only when the
 * shown appointment changes, and enables submit once a star is picked.
 */
package com.privovik.squire.screens.appt_reviews.main

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.insets.applyTopAndBottomInsets
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingFragment
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.databinding.FragmentApptReviewsBinding
import com.privovik.squire.screens.appt_reviews.main.ApptReviews.Msg
import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewsArgs
import navigation.Router
import toothpick.config.Module

/**
 * Rates one appointment at a time: five stars, then an optional text review when text reviews are
 * enabled; submitting moves to the next appointment or finishes.
 */
class ApptReviewsFragment :
    EffektFragment<ApptReviews.State, Msg, ApptReviews.Deps>(R.layout.fragment_appt_reviews) {

    var args by FragmentArgumentDelegate<ApptReviewsArgs>()

    private val binding by viewBindingFragment(FragmentApptReviewsBinding::bind)

    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[ApptReviewsViewModel::class.java]
    }

    /**
     * A back press steps to the previous appointment rather than closing; on the first one, the
     * update leaves the screen.
     */
    override val backButtonCallback: (() -> Unit)? = { dispatch(Msg.BackChevronClicked()) }

    override fun getModules(): Array<Module> = arrayOf(object : Module() {
        init {
            bind(ApptReviewsArgs::class.java).toInstance(args)
            // Also offers the scope's Router under the PARENT_ROUTER name, resolved through this
            // fragment's scope when asked for.
            bind(Router::class.java).withName(PARENT_ROUTER)
                .toProviderInstance { scope().getInstance(Router::class.java) }
        }
    })

    override fun applyInsets() {
        binding.root.applyTopAndBottomInsets()
    }

    /**
     * A getter, so the list is built from the current binding each time and holds no views beyond
     * the view's life.
     */
    private val stars get() = listOf(binding.star1, binding.star2, binding.star3, binding.star4, binding.star5)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener(FragmentClickListener(this, 0))
        binding.back.setOnClickListener(FragmentClickListener(this, 1))
        binding.contentPolicy.setOnClickListener(FragmentClickListener(this, 2))
        // Star index i gives rating i + 1, so the third star sets rating 3.
        stars.forEachIndexed { i, star -> star.setOnClickListener { dispatch(Msg.OnRatingChanged(i + 1)) } }
        // The text is read only at submit time, so typing dispatches nothing and State gets the
        // text only on submit.
        binding.submit.setOnClickListener { dispatch(Msg.SubmitTextReviewClicked(binding.textReview.text.toString())) }
    }

    override fun render(state: ApptReviews.State) {
        // Nothing is drawn when currentIndex is outside the list, for example when the list is
        // empty.
        val apptInfo = state.reviewInfos.getOrNull(state.currentIndex)?.apptInfo ?: return
        val context = requireContext()
        binding.title.text = Text.ResText(R.string.appt_reviews_how_was_appt, listOf(apptInfo.barber.name.fullName)).render(context)
        binding.dateText.text = Text.TemporalText(apptInfo.dateTime.zonedDateTime, R.string.appt_reviews_appt_date).render(context)
        binding.shopName.text = apptInfo.shop.name
        val rating = apptInfo.currentRating ?: 0
        // Stars up to the rating are full and the rest are faded. A rating of 3 leaves stars four
        // and five at 0.3 alpha, and no rating yet shows all five faded.
        stars.forEachIndexed { i, star -> star.alpha = if (i < rating) 1f else 0.3f }
        // The field takes the shown appointment's text when another appointment is shown, and is
        // left alone while the customer types.
        if (binding.textReview.tag != apptInfo.apptId) {
            binding.textReview.tag = apptInfo.apptId
            binding.textReview.setText(apptInfo.textReview)
        }
        binding.textReview.isVisible = state.isTextReviewsEnabled
        binding.contentPolicy.isVisible = state.isTextReviewsEnabled
        // Submitting needs a star rating; the text review may stay empty.
        binding.submit.isEnabled = rating > 0
    }

    /** Opens the content policy over this screen. */
    fun showContentPolicyInfo() {
        // Navigates with the Router from this fragment's scope. The content policy's close button
        // pops back to this screen.
        scope().getInstance(Router::class.java).navigateTo(Screens.Root.apptReviewsContentPolicy(), false)
    }

    companion object {
        private const val PARENT_ROUTER = "com.privovik.squire.screens.appt_reviews.main.ApptReviews.ParentRouter"

        fun newInstance(args: ApptReviewsArgs) = ApptReviewsFragment().apply { this.args = args }
    }
}
