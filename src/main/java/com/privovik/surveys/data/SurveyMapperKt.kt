/*
 * Converts a parsed SurveyResponse into the parcelable Campaign model, copying fields one for one
 * and question by question. toCampaign returns null when the response has no campaign. Type
 * strings pass through unchanged and are only interpreted later by Survey.Question.
 */
package com.privovik.surveys.data

import com.privovik.surveys.data.api.CampaignResponse
import com.privovik.surveys.data.api.SurveyResponse

fun SurveyResponse.toCampaign(): Campaign? = campaign
    ?.let { campaign ->
        Campaign(
                id = campaign.id,
                userCampaignId = campaign.userCampaignId,
                survey = campaign.survey
                    .let { survey ->
                        Survey(survey.name, survey.questions.map { it.toQuestion() })
                    }
        )
    }

fun CampaignResponse.Survey.Question.toQuestion(): Survey.Question =
    Survey.Question(
            id = id,
            question = question,
            answer = answer,
            typeAsString = typeAsString,
            required = required,
            hints = hints
    )
