/*
 * Each showQuestion rebuilds the row of score buttons from the question type. A tap passes the
 * score as a string, so for an eleven-point scale the caller receives "0" to "10".
 */
package com.privovik.squire.screens.surveys.step

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.privovik.squire.R
import com.privovik.surveys.data.QuestionType
import com.privovik.surveys.data.Survey
import com.privovik.surveys.steps.SurveyStepView

/**
 * A scale question: one button per score of the question's scale, and a button to answer later.
 */
class RatingQuestionSurveyStepView(
    context: Context,
    private val onScoreClick: (String) -> Unit,
    private val onLaterClick: () -> Unit
) : LinearLayout(context), SurveyStepView {

    private val title = TextView(context)
    private val scores = LinearLayout(context)

    init {
        orientation = VERTICAL
        addView(title)
        addView(scores)
        addView(Button(context).apply {
            setText(R.string.survey_later)
            setOnClickListener { onLaterClick() }
        })
    }

    override val view: View get() = this

    override fun showQuestion(answers: Survey.Question) {
        title.text = answers.question
        // SCALE_11 starts at 0 to give eleven scores, 0 to 10; any type not listed falls back to
        // three scores, 1 to 3.
        val range = when (answers.type) {
            QuestionType.SCALE_11 -> 0..10
            QuestionType.SCALE_10 -> 1..10
            QuestionType.SCALE_5 -> 1..5
            else -> 1..3
        }
        // The row is cleared first, so showing another question does not add to the old buttons.
        scores.removeAllViews()
        // Zero width with weight 1 gives each button an equal share of the row: with five buttons,
        // each gets a fifth.
        range.forEach { score ->
            scores.addView(Button(context).apply {
                text = score.toString()
                setOnClickListener { onScoreClick(score.toString()) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    /**
     * There is nothing to reset, because no answer is held between questions.
     */
    override fun clear() = Unit

    override fun setListener(listener: () -> Unit) = listener()
}
