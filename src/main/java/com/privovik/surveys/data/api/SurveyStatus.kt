package com.privovik.surveys.data.api

/**
 * The status a user campaign is moved to when its survey is closed unanswered or put off.
 */
enum class SurveyStatus {
    REJECTED,
    POSTPONED
}
