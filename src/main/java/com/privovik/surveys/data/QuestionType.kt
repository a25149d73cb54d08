package com.privovik.surveys.data

/**
 * How a survey question is answered: free text or a rating on a scale of 3, 5, 10 or 11 steps.
 * UNKNOWN stands for a type name this app does not know.
 */
enum class QuestionType {
    TEXT,
    SCALE_3,
    SCALE_5,
    SCALE_10,
    SCALE_11,
    UNKNOWN,
}
