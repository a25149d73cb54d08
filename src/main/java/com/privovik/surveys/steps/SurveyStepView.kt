/*
 * Contract for a survey step that shows a question, clears itself and exposes its view.
 */
package com.privovik.surveys.steps

import android.view.View
import com.privovik.surveys.data.Survey

interface SurveyStepView {
    fun showQuestion(answers: Survey.Question)

    fun clear()

    fun setListener(listener: () -> Unit)

    val view: View
}
