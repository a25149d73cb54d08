/*
 * Holds only a mutable, nullable question type, which starts as null.
 */
package com.privovik.surveys.steps

import com.privovik.surveys.data.QuestionType

class RatingButtonGenerator {
    var questionType: QuestionType? = null
}
