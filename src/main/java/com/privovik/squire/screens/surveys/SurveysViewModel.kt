/*
 * Builds the survey screen's starting state from deps, at question zero with no answers, along
 * with a "Survey Shown" analytics event tagged with the campaign id; Surveys.restore and
 * Surveys.update handle restoring and later messages.
 */
package com.privovik.squire.screens.surveys

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.effects.AnalyticsEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.withEffect
import javax.inject.Inject

/**
 * The analytics service is handed over as a lambda, so deps.analyticsService is read only when
 * that lambda is invoked.
 */
class SurveysViewModel @Inject constructor(
  savedStateHandle: SavedStateHandle,
  deps: Surveys.Deps
) :
  EffektViewModel<Surveys.State, Surveys.Msg, Surveys.Deps>(
    init = Surveys.State(
      surveyCampaignPopUpMessage = deps.surveyCampaignPopUpMessage,
      currentQuestionNumber = 0,
      answeredQuestions = emptyList()
    ).withEffect(
      AnalyticsEffects.SendEvent(
        "Survey Shown",
        mapOf("campaignId" to deps.surveyCampaignPopUpMessage.campaign.id),
        { deps.analyticsService }
      )
    ),
    deps = deps,
    savedStateHandle = savedStateHandle,
    restore = Surveys::restore,
    update = Surveys::update
  )
