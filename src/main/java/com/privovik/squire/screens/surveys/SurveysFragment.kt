/*
 * Shows a survey campaign as a bottom sheet of question steps, driven by SurveysViewModel through
 * dispatched Surveys.Msg values. The campaign message arrives as a fragment argument and is bound
 * into the fragment's DI module, so the scope given to ViewModelFactory can supply it.
 * onViewCreated builds one step view per question type, and user actions on those views become
 * messages. Each render binds questions to the views by index and swaps the visible step when
 * currentQuestionNumber changes. It also applies dismissibility and any one-shot dismiss event.
 */
package com.privovik.squire.screens.surveys

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.lifecycleVar
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetDialogFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBinding
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentSurveyBinding
import com.privovik.squire.screens.surveys.step.OpenQuestionSurveyStepView
import com.privovik.squire.screens.surveys.step.RatingQuestionSurveyStepView
import com.privovik.surveys.data.popup.SurveyCampaignPopUpMessage
import com.privovik.surveys.steps.SurveyStepView
import logging.BookingLogger
import toothpick.config.Module
import toothpick.ktp.binding.module

class SurveysFragment :
    BottomSheetDialogFragment<Surveys.State, Surveys.Msg, Surveys.Deps>(
        layoutId = R.layout.fragment_survey
    ) {

    /**
     * Stored in the fragment arguments by newInstance, so the sheet keeps it across recreation.
     */
    private var message: SurveyCampaignPopUpMessage by FragmentArgumentDelegate()

    /**
     * Starts at -1, meaning no step is shown yet, so the first render with a valid question number
     * always adds a view.
     */
    private var lastStep: Int? by lifecycleVar<Int?> { -1 }
    private val stepViews = mutableListOf<SurveyStepView>()

    private val surveysViewModel: SurveysViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this)).get(SurveysViewModel::class.java)
    }

    /**
     * Makes the campaign message injectable for objects resolved from this fragment's scope.
     */
    override fun getModules() = emptyArray<Module>().plus(
        module {
            bind(SurveyCampaignPopUpMessage::class.java).toInstance(
                this@SurveysFragment.message
            )
        }
    )

    override val viewModel get() = surveysViewModel

    // The sheet's content lives in the dialog, not in the fragment's own (placeholder) view.
    private val contentBinding by viewBinding { FragmentSurveyBinding.bind(contentView!!) }

    /**
     * Does nothing for surveys that render with isOptional false, so back cannot close a mandatory
     * survey.
     */
    override val backButtonCallback = {
        if (isDismissible) {
            dispatch(Surveys.Msg.OnCloseClick)
        }
    }

    /** The sheet's window takes the back presses while it shows: they close the survey the same way. */
    override val backCallback: () -> Unit get() = backButtonCallback

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onDismissCallback = {
            dispatch(Surveys.Msg.OnScreenDismissed)
        }

        // List position is the step index: 0 holds the rating question and 1 holds the open
        // question. State.currentQuestionNumber and state.questions are matched to these
        // positions.
        stepViews.addAll(
            listOf(
                RatingQuestionSurveyStepView(
                    requireActivity(),
                    onScoreClick = { score -> dispatch(Surveys.Msg.OnScoreClick(score)) },
                    onLaterClick = { dispatch(Surveys.Msg.OnLaterClick) }
                ).apply {
                    visibility = View.GONE
                },
                OpenQuestionSurveyStepView(
                    requireActivity(),
                    onSubmitClick = { answer -> dispatch(Surveys.Msg.SubmitOpenQuestion(answer)) },
                    onCloseClick = { dispatch(Surveys.Msg.OnCloseClick) }
                ).apply {
                    visibility = View.GONE
                }
            )
        )
    }

    override fun render(state: Surveys.State) {
        // A question whose index has no step view is logged and skipped, not shown.
        state.questions.forEachIndexed { index, question ->
            stepViews.getOrNull(index)?.showQuestion(question)
                ?: BookingLogger.e("Could not bind question at index $index")
        }
        val previousStep = lastStep!!
        val currentStep = state.currentQuestionNumber
        // Only a real change to a valid index swaps views, so repeated renders of the same state
        // leave the container alone. Example: lastStep -1 and currentQuestionNumber 0 add the
        // rating view at once.
        if (currentStep != previousStep && currentStep in stepViews.indices) {
            lastStep = currentStep
            // Each step view is made GONE; it shows once it is the current step.
            stepViews[currentStep].view.visibility = View.VISIBLE
            if (previousStep >= 0) {
                // The previous step's view is replaced by the current one from its listener
                stepViews[previousStep].setListener {
                    contentBinding.container.removeView(stepViews[previousStep].view)
                    contentBinding.container.addView(
                        stepViews[currentStep].view
                    )
                    stepViews[currentStep].clear()
                }
            } else {
                contentBinding.container.addView(
                    stepViews[currentStep].view
                )
                stepViews[currentStep].clear()
            }
        }
        // Read by backButtonCallback on the next back press.
        isDismissible = state.isOptional
        // consume lets one dismiss event close the sheet at most once, even when the same state
        // renders again.
        state.shouldDismissDialog?.consume()?.let { dismiss() }
    }

    companion object {
        fun newInstance(message: SurveyCampaignPopUpMessage) = SurveysFragment().apply { this.message = message }
    }
}
