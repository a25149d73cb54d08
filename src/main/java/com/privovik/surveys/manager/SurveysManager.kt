/*
 * Fetches survey campaigns for the current user, checks them against a local cache, and posts
 * answers and status changes back to the API. The two fetch paths run the same chain: the cache's
 * delay date, then the user id, then the API call converted with toCampaign, then the cache's
 * handled check, then validation of question types. Campaigns with unusable questions are marked
 * sent through the cache instead of being returned. sendResponse writes the answers to the cache
 * before posting them, and sendPendingSurveys passes each campaign the cache returns back through
 * sendResponse.
 */
package com.privovik.surveys.manager

import com.privovik.common.trymonad.Try
import com.privovik.surveys.data.Campaign
import com.privovik.surveys.data.QuestionType
import com.privovik.surveys.data.Survey
import com.privovik.surveys.data.toCampaign
import com.privovik.surveys.data.toQuestion
import com.privovik.surveys.data.api.CampaignResponse
import com.privovik.surveys.data.api.QuestionResponseBody
import com.privovik.surveys.data.api.SurveyStatus
import com.privovik.surveys.data.api.SurveyStatusUpdateBody
import com.privovik.surveys.data.api.SurveysApi
import com.privovik.surveys.manager.cache.SurveysCache
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.BookingLogger

class SurveysManager (
    private val api: SurveysApi,
    private val userInfoProvider: SurveysUserInfoProvider,
    val cache: SurveysCache
) {

    /**
     * A null id stops every fetch and send method here; each one logs and returns without calling
     * the API.
     */
    interface SurveysUserInfoProvider {
        fun getUserId(): String?
    }

    /**
     * Returns a campaign reduced to two questions: the first SCALE_11 question, then the first
     * TEXT question. It returns null on delay, a missing user, an API failure, an empty result, a
     * handled campaign, or a survey lacking either type.
     */
    suspend fun requestCustomerNpsSurvey(): Campaign? {
        val delayTill = cache.delayTill
        // The check is strict, so surveys resume on the delayTill day itself. A day earlier
        // returns null.
        if(LocalDate.now().isBefore(delayTill)) {
            BookingLogger.debug("Not showing a survey as it has been delayed")
            return null
        }

        val userId = userInfoProvider.getUserId()
        if(userId == null) {
            BookingLogger.error("Survey requested but userId is null")
            return null
        }

        // map converts only a Success value, and toCampaign may still yield null, which is checked
        // below.
        val campaignOut = api.getCustomerNpsSurvey(userId).map { it.toCampaign() }
        return when(campaignOut) {
            is Try.Failure -> {
                BookingLogger.logException(campaignOut.error, "survey api fetch")
                null
            }

            is Try.Success -> {
                val campaign = campaignOut.value

                // This return leaves the whole function, not just the when branch.
                if(campaign==null) {
                    BookingLogger.warn("no campaign returned from server. nothing to do")
                    return null
                }

                val userCampaignId = campaign.userCampaignId

                // This runs before question validation, so a campaign the cache already reports as
                // handled is never validated or marked again.
                if(cache.isSurveyHandled(userCampaignId)) {
                    BookingLogger.warn("The response to $userCampaignId survey is already scheduled or sent")
                    return null
                }

                val q: List<Survey.Question> = campaign.survey.questions
                // firstOrNull keeps only the first question of each type. Later duplicates and
                // questions of other types are dropped.
                val scaleQuestion = q.firstOrNull { it.type == QuestionType.SCALE_11 }
                val textQuestion = q.firstOrNull { it.type == QuestionType.TEXT }

                // For questions [TEXT a, SCALE_11 b, TEXT c], the survey becomes [b, a], with the
                // scale question always placed first.
                if(scaleQuestion!=null && textQuestion!=null) {
                    var survey = Survey(name = campaign.survey.name, questions = listOf(scaleQuestion, textQuestion))

                    Campaign(
                        id = campaign.id,
                        userCampaignId = userCampaignId,
                        survey = survey
                    ).also {
                        BookingLogger.info("Returning campaign $userCampaignId")
                    }
                }
                else {
                    // This lists the type strings of all questions, deduplicated, not just the
                    // missing ones.
                    val invalidTypes = q.map { it.typeAsString }.toSet().toString()
                    BookingLogger.error("Unsupported Survey: userCampaignId = $userCampaignId, invalid types: $invalidTypes")
                    // The unsupported campaign is recorded as sent without any answer being
                    // posted.
                    cache.markSent(userCampaignId)
                    null
                }
            }
        }
    }

    /**
     * Campaigns are sent one after another, and each call saves its questions to the cache again
     * before posting.
     */
    suspend fun sendPendingSurveys() {
        val cached = cache.getCachedQuestions()
        cached.forEach {campaign ->
            sendResponse(
                userCampaignId = campaign.userCampaignId,
                questions = campaign.questions.map { it.toQuestion() }
            )
        }
    }

    suspend fun sendResponse(userCampaignId: String, questions: List<Survey.Question>) {
        // Saving comes before the user id check and the post, so answers stay cached even when
        // sending is skipped or fails.
        cache.saveQuestion(userCampaignId, questions)
        val userId = userInfoProvider.getUserId()
        if(userId == null) {
            BookingLogger.error("Survey requested but userId is null")
            return
        }

        val body = QuestionResponseBody(
            userCampaignId = userCampaignId,
            userId = userId,
            answers = questions.map {
                CampaignResponse.Survey.Question(
                    id = it.id,
                    question = it.question,
                    answer = it.answer,
                    typeAsString = it.typeAsString,
                    required = it.required,
                    hints = it.hints
                )
            }
        )

        // Both branches yield Unit, so this return only ends the function.
        return when(val responseOut = api.postQuestionResponses(body = body)) {
            is Try.Failure -> {
                // On failure the campaign is not marked sent, leaving it eligible for a later
                // sendPendingSurveys.
                BookingLogger.warn("Couldn't send survey response")
            }
            is Try.Success -> {
                // Caching and marking sent happen only after the server accepted the answers.
                cache.cacheQuestions(userCampaignId, questions)
                cache.markSent(userCampaignId)
            }
        }
    }

    /**
     * Unlike requestCustomerNpsSurvey, this keeps every question and rejects the campaign only if
     * any question has type UNKNOWN.
     */
    suspend fun showSurvey(type: String): Campaign? {
        val delayTill = cache.delayTill
        if(LocalDate.now().isBefore(delayTill)) {
            BookingLogger.debug("Not showing a survey as it has been delayed")
            return null
        }

        // NPS surveys are requested after a 5 second wait
        if(type == "nps") delay(5000L)

        val userId = userInfoProvider.getUserId()
        if(userId == null) {
            BookingLogger.error("Survey requested but userId is null")
            return null
        }

        val campaignOut = api.getCampaignSurveys(userId, type).map { it.toCampaign() }
        return when(campaignOut) {
            is Try.Failure -> {
                BookingLogger.logException(campaignOut.error, "survey api fetch")
                null
            }

            is Try.Success -> {
                val campaign = campaignOut.value

                if(campaign==null) {
                    BookingLogger.warn("no campaign returned from server. nothing to do")
                    return null
                }

                val userCampaignId = campaign.userCampaignId

                if(cache.isSurveyHandled(userCampaignId)) {
                    BookingLogger.warn("The response to $userCampaignId survey is already scheduled or sent")
                    return null
                }

                // For types [SCALE_11, UNKNOWN "x", UNKNOWN "x"], the log shows [x] and the
                // campaign is marked sent.
                val invalidQuestions = campaign.survey.questions.filter {
                    it.type == QuestionType.UNKNOWN
                }
                if(invalidQuestions.isNotEmpty()) {
                    val invalidTypes = invalidQuestions.map { it.typeAsString }.toSet().toString()
                    BookingLogger.error("Unsupported Survey: userCampaignId = $userCampaignId, invalid types: $invalidTypes")
                    cache.markSent(userCampaignId)
                    return null
                }

                campaign.also {
                    BookingLogger.info("Returning campaign $userCampaignId")
                }
            }
        }
    }

    suspend fun updateSurveyStatus(userCampaignId: String, status: SurveyStatus) {
        // The API call runs on the IO dispatcher, whatever context the caller uses.
        withContext(Dispatchers.IO) {
            // This shadows the enum parameter with its wire string. The when has no else branch,
            // so the mapping must cover every SurveyStatus value.
            val status = when(status) {
                SurveyStatus.REJECTED -> "rejected"
                SurveyStatus.POSTPONED -> "postponed"
            }
            val body = SurveyStatusUpdateBody(status = status)

            val result = api.updateUserCampaignStatus(userCampaignId, body)
            // Either result is only logged; a failed update is not retried and the cache is not
            // changed.
            when (result) {
                is Try.Failure -> {
                    BookingLogger.logFailure("status update FAILED for campaign $userCampaignId", result.error)
                }
                is Try.Success -> {
                    BookingLogger.debug("${body.status} was pushed for campaign $userCampaignId")
                }
            }
        }
    }

}
