/*
 * Runs the review prompt without a view model. onViewCreated builds a standalone feature from the
 * subclass's module and wires three views to the three ReviewResult answers. onDestroyView cancels
 * the feature and drops it. The feature's state therefore lives only as long as the view, so a
 * recreated view starts over with no answer recorded.
 */
package com.squire.review_prompt

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.google.android.material.textview.MaterialTextView
import com.privovik.common.presentation.fragments.ScopeProvider
import com.privovik.common.presentation.standalone.EffektStandaloneFeature
import com.privovik.mvu.v2.DispatchersHolderImpl
import com.privovik.mvu.v2.Upd
import com.privovik.squireui.buttons.CloseButton
import com.privovik.squireui.buttons.PrimaryButton
import kotlinx.coroutines.cancel
import reviewprompt.ReviewPromptModule
import reviewprompt.ReviewResult
import toothpick.Scope
import toothpick.Toothpick

/**
 * The review prompt's screen: the primary button answers "love it", the description "needs work"
 * and the close button dismisses. The subclass gives the layout, its views and the app's module.
 */
abstract class ReviewPromptFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    /** The scope of the parent fragment or of the activity, else the application's. */
    protected val di: Scope
        get() = Toothpick.openScope(
            (parentFragment as? ScopeProvider)?.getScopeId()
                ?: (activity as? ScopeProvider)?.getScopeId()
                ?: requireActivity().application
        )

    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    private var feature: EffektStandaloneFeature<ReviewPrompt.State, ReviewResult, ReviewPrompt.Deps>? = null

    abstract fun createReviewPromptModule(): ReviewPromptModule

    abstract fun getCloseButton(): CloseButton

    abstract fun getPrimaryButton(): PrimaryButton

    abstract fun getDescriptionView(): MaterialTextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val module = createReviewPromptModule()
        // The update closes over this module, so each answer's effect comes from module.effectOf.
        // deps() is built once here. Its dialog asks routerProvider for a router only when dismiss
        // is called.
        val feature = EffektStandaloneFeature(
            Upd(ReviewPrompt.State()),
            { msg: ReviewResult, state: ReviewPrompt.State -> ReviewPrompt.update(msg, state, module::effectOf) },
            module.deps(),
            DispatchersHolderImpl.default
        ).also { feature = it }
        // The listeners use the local val, not the nullable field, so they need no null check.
        getPrimaryButton().setOnClickListener { feature.runtime.send(ReviewResult.LOVE_IT) }
        getDescriptionView().setOnClickListener { feature.runtime.send(ReviewResult.NEEDS_WORK) }
        getCloseButton().setOnClickListener { feature.runtime.send(ReviewResult.DISMISSED) }
    }

    override fun onDestroyView() {
        // cancel stops the runtime's coroutines, including any effect an answer started that is
        // still running. Clearing the field after that keeps a later view from reaching the old
        // feature.
        feature?.runtime?.cancel()
        feature = null
        super.onDestroyView()
    }
}
