/*
 * Declares the survey cache operations: clearing, recording sent campaigns, storing and reading
 * question batches, checking whether a campaign is handled, and a stored delay date.
 */
package com.privovik.surveys.manager.cache

import com.privovik.surveys.data.Survey
import java.time.LocalDate

interface SurveysCache {
    fun clearAll()
    fun markSent(userCampaignId: String)
    fun cacheQuestions(userCampaignId: String, questions: List<Survey.Question>)
    var delayTill: LocalDate
    fun saveQuestion(userCampaignId: String, questions: List<Survey.Question>)
    fun isSurveyHandled(userCampaignId: String): Boolean
    fun getCachedQuestions(): ArrayList<StoredQuestion>
}
